/*
 * Tests GameExplorerControl on a temporary folder, with a subclass whose GameCoder writes and
 * reads each game's world as a single string and which exposes updateGame as save. Games are
 * created and saved, then read back by ID and name, listed in pages, counted and deleted, with
 * checks on the game_N.info and game_N.data files left in the folder.
 */
package com.elvovex.lib.play.game.control.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.transfer.GameCoder;
import com.elvovex.lib.role.user.model.Logon;

import java.io.File;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestGameExplorerControl {

	/** A local game whose world is a String. */
	private static class Explorer extends GameExplorerControl {
		Explorer(String path) {
			super(path);
		}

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

		public void save(Game game) throws IOException {
			// create calls this right after createGame, so later reads can find the game in the
			// files.
			updateGame(game);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Explorer explorer;
	private Logon logon;

	@Before
	public void setUp() {
		explorer = new Explorer(folder.getRoot().getPath());
		// The explorer's own logon; created games get its account as host, and every read passes
		// it in.
		logon = explorer.getUserSession().getLogon();
	}

	private Game create(String name) throws IOException {
		Game game = explorer.createGame(name, "world of " + name);
		explorer.save(game);
		return game;
	}

	@Test
	public void testGames() throws Exception {
		Game alpha = create("alpha");
		Game beta = create("beta");
		Assert.assertEquals(1, alpha.getId());
		Assert.assertEquals(2, beta.getId());

		// read back by id and by name: the current game, then from the files
		Game read = explorer.getGame(logon, 1);
		Assert.assertEquals("alpha", read.getName());
		Assert.assertEquals(logon.getAccount().getId(), read.getHost().getId());
		// The world string goes through encodeWorld and decodeWorld above.
		Assert.assertEquals("world of alpha", explorer.getWorld(read));
		Assert.assertSame(beta, explorer.getGame(logon, "beta"));
		Assert.assertEquals(1, explorer.getGame(logon, "alpha").getId());
		Assert.assertNull(explorer.getGame(logon, "gamma"));

		// list, count, delete
		GameList list = explorer.getGameList(logon, 0, 10);
		Assert.assertEquals(2, list.size());
		Assert.assertEquals("beta", list.get(1).getName());
		Assert.assertEquals(2, explorer.getGameSize(logon));
		explorer.deleteGame(alpha);
		Assert.assertFalse(new File(folder.getRoot(), "game_1.info").exists());
		Assert.assertFalse(new File(folder.getRoot(), "game_1.data").exists());
		Assert.assertEquals(1, explorer.getGameSize(logon));
		// With alpha deleted, the first remaining ID is beta's 2.
		Assert.assertEquals(2L, (long) explorer.getIdList().get(0));
	}

	@Test(timeout = 10000)
	public void testDeleteRefused() throws Exception {
		Game game = create("held");
		// a folder with a file in it stands where the world is: it cannot be deleted
		File data = new File(folder.getRoot(), "game_1.data");
		data.delete();
		new File(data, "held").mkdirs();
		try {
			explorer.deleteGame(game);
			Assert.fail("Deleted.");
		} catch (IOException e) {
			// The refused delete leaves the folder in place.
			Assert.assertTrue(data.exists());
		}
	}

	@Test
	public void testNextIdAfterGap() throws Exception {
		create("one");
		Game two = create("two");
		create("three");
		explorer.deleteGame(two);
		// After deleting ID 2 of 1 to 3, the next game gets 4, not the freed 2.
		Assert.assertEquals(4, create("four").getId());
	}

	@Test
	public void testPage() throws Exception {
		for (String name : new String[] {"one", "two", "three"}) {
			create(name);
		}
		// Start 1 with limit 1 over one, two, three gives "two", so start is a zero-based offset.
		GameList page = explorer.getGameList(logon, 1, 1);
		Assert.assertEquals(1, page.size());
		Assert.assertEquals("two", page.get(0).getName());
		// Start 2 with limit 5 returns only "three": a limit past the end is cut short.
		page = explorer.getGameList(logon, 2, 5);
		Assert.assertEquals(1, page.size());
		Assert.assertEquals("three", page.get(0).getName());
	}

}
