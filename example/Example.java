import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.impl.GameExplorerControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameCoder;
import com.elvovex.lib.role.user.model.Logon;

import java.io.File;
import java.io.IOException;

/**
 * Keeps local games in the folder given as argument: a game's world here is a String.
 */
public class Example extends GameExplorerControl {

	public Example(String path) {
		super(path);
	}

	@Override
	public GameCoder getCoder() {
		return new GameCoder() {
			public Object decodeWorld(Input input) throws IOException {
				return input.readString();
			}

			public void encodeWorld(Output output, Object world) throws IOException {
				output.writeString((String) world);
			}
		};
	}

	@Override
	public void save(Game game) throws IOException {
		updateGame(game);
	}

	public static void main(String[] args) throws IOException {
		new File(args[0]).mkdirs();
		Example games = new Example(args[0]);
		Logon logon = games.getUserSession().getLogon();

		// create two games with their worlds
		for (String name : new String[] {"castle", "forest"}) {
			Game game = games.createGame(name, "the " + name + " world");
			games.save(game);
			System.out.println("created game " + game.getId() + ": " + name);
		}

		// list them
		for (Game game : games.getGameList(logon, 0, 10)) {
			System.out.println("listed game " + game.getId() + ": " + game.getName());
		}

		// read one back by name, with its world
		Game castle = games.getGame(logon, "castle");
		System.out.println("read game " + castle.getId() + ": " + castle.getName() + ", world: " + games.getWorld(castle));

		// delete one
		games.deleteGame(castle);
		System.out.println("deleted game " + castle.getId() + ", games left: " + games.getGameSize(logon));
	}

}
