package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class TestGameLogic {

	/** The caller's game store, in memory. */
	private static class Games implements GameDao {
		/**
		 * Games by ID; the password is kept apart in passwords, since change is the only call that
		 * receives it.
		 */
		Map<Long,Game> games = new HashMap<Long,Game>();
		Map<Long,String> passwords = new HashMap<Long,String>();

		public Game get(long id) {
			return games.get(id);
		}

		public GameList list(LongList ids) {
			GameList list = new GameList();
			for (long id : ids) {
				list.add(games.get(id));
			}
			return list;
		}

		public Game get(String name) {
			for (Game game : games.values()) {
				if (game.getName().equals(name)) {
					return game;
				}
			}
			return null;
		}

		public void create(Game game) {
			// IDs come from the map size plus one, so the first game created gets 1 and the second
			// gets 2, as the tests expect.
			game.setId(games.size() + 1);
			games.put(game.getId(), game);
		}

		public void change(long id, String password) {
			passwords.put(id, password);
		}

		public void remove(Game game) {
			games.remove(game.getId());
		}

		public void update(Game game) {
			games.put(game.getId(), game);
		}
	}

	/**
	 * The caller's player store, in memory. BitGroup has no bits to compare, so a status filter
	 * picks the players holding the very statusSet.
	 */
	private static class Players implements PlayerDao {
		List<GamePlayer> players = new ArrayList<GamePlayer>();

		public long count(Game game) {
			return size(game);
		}

		public LongList counts(GameList games) {
			LongList counts = new LongList();
			for (Game game : games) {
				counts.add(size(game));
			}
			return counts;
		}

		public GamePlayer get(Game game, Account account) {
			for (GamePlayer player : players) {
				if ((player.getGame().getId() == game.getId()) && (player.getAccount().getId() == account.getId())) {
					return player;
				}
			}
			return null;
		}

		public void create(GamePlayer player) {
			players.add(player);
		}

		public void remove(GamePlayer player) {
			players.remove(player);
		}

		public void clear(Game game) {
			// Removes every player of the game; the start and limit passed here are not applied by
			// list.
			players.removeAll(list(game, 0, Long.MAX_VALUE));
		}

		public GamePlayerList list(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) {
			GamePlayerList list = new GamePlayerList();
			for (GamePlayer player : list(game, start, limit)) {
				// A reference check: only the very BitGroup object handed in as statusSet matches,
				// and statusMask is ignored, so testPlayers passes hostStatus as both to pick out
				// the host.
				if (player.getStatus() == statusSet) {
					list.add(player);
				}
			}
			return list;
		}

		/**
		 * Returns every player of the game in insertion order, whatever start and limit are.
		 */
		public GamePlayerList list(Game game, long start, long limit) {
			GamePlayerList list = new GamePlayerList();
			for (GamePlayer player : players) {
				if (player.getGame().getId() == game.getId()) {
					list.add(player);
				}
			}
			return list;
		}

		public long size(Game game, BitGroup statusSet, BitGroup statusMask) {
			return list(game, statusSet, statusMask, 0, Long.MAX_VALUE).size();
		}

		public long size(Game game) {
			return list(game, 0, Long.MAX_VALUE).size();
		}

		public void update(Game game, Account account, BitGroup status) {
			get(game, account).setStatus(status);
		}
	}

	/** A game server: its hooks fail when asked to. */
	private static class Logic extends GameLogic {
		/**
		 * Name of the hook that should throw, one of "create", "join", "disjoin" or "delete"; the
		 * empty default matches none, so all hooks pass.
		 */
		String fail = "";

		Logic(UserAdapter users, GameDao games, PlayerDao players, WallAdapter wall, Map<Long,String> notes) {
			// Only the user adapter, both stores and the wall are given; the last argument removes
			// a game's note by ID, which testGame expects deleteGame to reach.
			super("test", Version.getDefault(), users, null, null, null, null, null, null, null, null, null, null, null, games, players,
					wall, id -> notes.remove(id));
		}

		private void hook(String name) throws GameException {
			if (fail.equals(name)) {
				throw new GameException(name + " failed");
			}
		}

		protected void create(Game game, Object world) throws GameException {
			hook("create");
		}

		protected void join(Game game, Account account, Object option) throws GameException {
			hook("join");
		}

		protected void disjoin(Game game, Account account) throws GameException {
			hook("disjoin");
		}

		protected void delete(Game game, Account account) throws GameException {
			hook("delete");
		}
	}

	private Map<Long,Account> accounts = new HashMap<Long,Account>();
	private Games games = new Games();
	private Players players = new Players();
	private Map<Long,List<String>> wall = new HashMap<Long,List<String>>();
	private Map<Long,String> notes = new HashMap<Long,String>();
	private Logic logic;

	public TestGameLogic() {
		// Accounts 1 to 3 exist, named user1 to user3; account 9, used in testGameList, is unknown
		// to the adapter.
		for (long id = 1; id <= 3; id++) {
			Account account = new Account();
			account.setId(id);
			account.setUsername("user" + id);
			accounts.put(id, account);
		}
		UserAdapter users = new UserAdapter() {
			public Account getAccount(long id) {
				return accounts.get(id);
			}

			// IDs with no account are skipped, so the list can come back shorter than ids.
			public AccountList getAccountList(LongList ids) {
				AccountList list = new AccountList();
				for (long id : ids) {
					if (accounts.containsKey(id)) {
						list.add(accounts.get(id));
					}
				}
				return list;
			}
		};
		WallAdapter wallAdapter = new WallAdapter() {
			public void appendMessage(long id, WallMessage message) {
				// Only the message text is kept, in arrival order, under the game's ID.
				wall.computeIfAbsent(id, key -> new ArrayList<String>()).add(message.getText());
			}

			public void clearMessages(long id) {
				wall.remove(id);
			}
		};
		logic = new Logic(users, games, players, wallAdapter, notes);
	}

	/** An account as a client hands it in: its ID alone. */
	private static Account account(long id) {
		// Carries no username, so any name the tests read back must have been filled in by the
		// logic through the user adapter.
		Account account = new Account();
		account.setId(id);
		return account;
	}

	@Test
	public void testGame() throws Exception {
		Game game = logic.createGame("Arena", "secret", account(1), "world");
		Assert.assertEquals("secret", games.passwords.get(game.getId()));
		logic.joinGame(game, account(2), null);
		logic.appendMessage(game, account(2), "hello");
		Assert.assertEquals("hello", wall.get(game.getId()).get(0));
		notes.put(game.getId(), "note");

		// read back with host and player count
		Game read = logic.getGame(game.getId());
		Assert.assertEquals("user1", read.getHost().getUsername());
		// With only account 2 joined the count is 1, so the host is not counted as a player.
		Assert.assertEquals(1, read.getPlayers());
		Assert.assertEquals("user2", logic.getPlayerList(game, 0, 10).get(0).getUsername());

		logic.disjoinGame(game, account(2));
		Assert.assertEquals(0, logic.getPlayerSize(game));
		logic.deleteGame(game, account(1));
		Assert.assertNull(logic.getGame(game.getId()));
		Assert.assertTrue(wall.isEmpty());
		Assert.assertTrue(notes.isEmpty());
	}

	private static String repeat(char c, int count) {
		// A new char array holds only '\0', which replace turns into c: repeat('n', 3) gives
		// "nnn".
		return new String(new char[count]).replace('\0', c);
	}

	@Test
	public void testCreateRefused() throws Exception {
		logic.createGame("Arena", null, account(1), null);
		// Each row is name, password and expected message prefix; 32 and 64 characters are one
		// past the limits the keys name, and "Arena" is taken by the game created above.
		String[][] cases = {
				{repeat('n', 32), null, "error.NameTooLongMax31Characters"},
				{"Other", repeat('p', 64), "error.PasswordTooLongMax63Characters"},
				{"Arena", null, "error.NameAlreadyTaken"}};
		for (String[] c : cases) {
			try {
				logic.createGame(c[0], c[1], account(1), null);
				Assert.fail(c[2]);
			} catch (GameException e) {
				Assert.assertTrue(e.getMessage().startsWith(c[2]));
			}
		}
		// Only the first "Arena" remains after the refused calls.
		Assert.assertEquals(1, games.games.size());

		// a failing hook removes the game again, with its players
		AccountList members = new AccountList();
		members.add(account(2));
		// One status per member, at the same index.
		BitGroupList stati = new BitGroupList();
		stati.add(new BitGroup());
		logic.fail = "create";
		try {
			logic.createGame("Broken", null, account(1), null, members, stati);
			Assert.fail("Hook failed.");
		} catch (GameException e) {
			Assert.assertNull(games.get("Broken"));
			Assert.assertTrue(players.players.isEmpty());
		}
	}

	@Test
	public void testJoinRefused() throws Exception {
		Game game = logic.createGame("Arena", null, account(1), null);
		logic.joinGame(game, account(2), null);
		try {
			logic.joinGame(game, account(2), null);
			Assert.fail("Joined twice.");
		} catch (GameException e) {
			Assert.assertTrue(e.getMessage().startsWith("error.AccountAlreadyJoined"));
		}
		try {
			logic.disjoinGame(game, account(3));
			Assert.fail("Not joined.");
		} catch (GameException e) {
			Assert.assertTrue(e.getMessage().startsWith("error.AccountNotJoined"));
		}

		// a failing join hook removes the player again
		logic.fail = "join";
		try {
			logic.joinGame(game, account(3), null);
			Assert.fail("Hook failed.");
		} catch (GameException e) {
			// The count is still 1 (account 2 only), so account 3 was taken out again after its
			// hook threw.
			Assert.assertEquals(1, logic.getPlayerSize(game));
		}
	}

	@Test
	public void testPlayers() throws Exception {
		// players given on create, each with its status
		BitGroup hostStatus = new BitGroup();
		AccountList members = new AccountList();
		members.add(account(1));
		members.add(account(2));
		BitGroupList stati = new BitGroupList();
		stati.add(hostStatus);
		stati.add(new BitGroup());
		Game game = logic.createGame("Arena", null, account(1), null, members, stati);

		Assert.assertSame(hostStatus, logic.getStatus(game, account(1)));
		// Account 3 never joined, yet a status is still returned rather than null.
		Assert.assertNotNull(logic.getStatus(game, account(3)));
		Assert.assertEquals(2, logic.getPlayerSize(game));
		// With the player store matching statuses by reference, only account 1 holds hostStatus.
		Assert.assertEquals(1, logic.getPlayerSize(game, hostStatus, hostStatus));
		AccountList hosts = logic.getPlayerList(game, hostStatus, hostStatus, 0, 10);
		Assert.assertEquals(1, hosts.size());
		Assert.assertEquals("user1", hosts.get(0).getUsername());
	}

	@Test
	public void testGameList() throws Exception {
		Game first = logic.createGame("First", null, account(2), null);
		// Account 9 has no account, so this game's host comes back null below.
		Game second = logic.createGame("Second", null, account(9), null);
		logic.joinGame(second, account(3), null);

		// hosts and counts in the order of the IDs; a host not found stays null
		LongList ids = new LongList();
		ids.add(second.getId());
		ids.add(first.getId());
		GameList list = logic.getGameList(ids);
		Assert.assertNull(list.get(0).getHost());
		// The second game's one player is account 3; the first has none.
		Assert.assertEquals(1, list.get(0).getPlayers());
		Assert.assertEquals("user2", list.get(1).getHost().getUsername());
		Assert.assertEquals(0, list.get(1).getPlayers());
	}

	@Test
	public void testReport() throws Exception {
		List<GameReport> reports = new ArrayList<GameReport>();
		logic.setModeHandler(report -> reports.add(report));
		GameReport report = new GameReport();
		logic.reportGame(report);
		// The handler gets the very report object passed to reportGame.
		Assert.assertSame(report, reports.get(0));

		logic.setModeHandler(r -> {
			// A ModeException from the handler reaches the caller as a GameException with the same
			// message.
			throw new ModeException("mode closed");
		});
		try {
			logic.reportGame(report);
			Assert.fail("Mode refused.");
		} catch (GameException e) {
			Assert.assertEquals("mode closed", e.getMessage());
		}
	}

}
