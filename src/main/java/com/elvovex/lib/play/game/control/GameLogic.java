package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.control.WallException;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.note.control.NoteAdapter;
import com.elvovex.lib.data.note.control.NoteException;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.store.GameDao;
import com.elvovex.lib.play.game.store.PlayerDao;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeHandler;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.Map;

/**
 * Base for game handlers. The public final create, join, disjoin and delete methods do the shared
 * bookkeeping around the abstract hooks, so subclasses implement only the hooks.
 */
public abstract class GameLogic implements GameHandler {
	
	private ModeHandler modeHandler; 
	private String name;
    private Version version;
	
	private UserAdapter userAdapter;
	private ClanAdapter clanAdapter;
	private MailAdapter mailAdapter;
	private ProductAdapter productAdapter;
	
	private Map<Long,ValueAdapter> valueAdapters;
	private Map<Long,EventAdapter> eventAdapters;
	private Map<Long,ScoreAdapter> scoreAdapters;
	private Map<Long,HonorAdapter> honorAdapters;
	private RecordAdapter recordAdapter;
	private PropertyAdapter localAdapter;
	private PropertyAdapter globalAdapter;
	private WallAdapter wallAdapter;
	private NoteAdapter noteAdapter;
	
	private UserNotifier userNotifier;
	
    private GameDao gameDao;
    private PlayerDao playerDao;
    
	protected GameLogic(String name, Version version, UserAdapter userAdapter, UserNotifier userNotifier, ClanAdapter clanAdapter, MailAdapter mailAdapter, ProductAdapter productAdapter, 
			Map<Long,ValueAdapter> valueAdapters, Map<Long,EventAdapter> eventAdapters, Map<Long,ScoreAdapter> scoreAdapters, Map<Long,HonorAdapter> honorAdapters, RecordAdapter recordAdapter,
			PropertyAdapter localAdapter, PropertyAdapter globalAdapter, GameDao gameDao, PlayerDao playerDao, WallAdapter wallAdapter, NoteAdapter noteAdapter) {
		this.name = name;
		this.version = version;
		
		this.userAdapter = userAdapter;
		this.clanAdapter = clanAdapter;
		this.mailAdapter = mailAdapter;
		this.productAdapter = productAdapter;
		
		this.valueAdapters = valueAdapters;
		this.eventAdapters = eventAdapters;
		this.scoreAdapters = scoreAdapters;
		this.honorAdapters = honorAdapters;
		this.recordAdapter = recordAdapter;
		this.localAdapter = localAdapter;
		this.globalAdapter = globalAdapter;
		
		this.wallAdapter = wallAdapter;
		this.noteAdapter = noteAdapter;
		
		this.userNotifier = userNotifier;
		
		this.gameDao = gameDao;
		this.playerDao = playerDao;
	}
	
	/**
	 * Wall-clock time in milliseconds.
	 */
	public long getTime() {
		return System.currentTimeMillis();
	}
	
	/*
	 * GAME.
	 */
	
	public Game getGame(long id) throws IOException {
		return complete(gameDao.get(id));
	}
	
	protected GameList getGameList(LongList ids) throws IOException {
		return complete(gameDao.list(ids));
	}
	
	/**
	 * Completes the given game with the host account and the player count.
	 * Returns <code>null</code> if the game is <code>null</code>.
	 */
	private Game complete(Game game) throws IOException {
		if (game != null) {
			// host information:
			game.setHost(userAdapter.getAccount(game.getHost().getId()));
			// The player count is taken from the player store each time a game is read.
			game.setPlayers(playerDao.count(game));
		}
		return game;
	}
	
	/*
	 * Gathers all host IDs, looks up all accounts in a single call and
	 * then assigns each game its host from the result list. Hosts not
	 * found are set to null. Finally the player counts are filled in.
	 */
	private GameList complete(GameList games) throws IOException {
		// gather all host IDs:
		LongList ids = new LongList();
		int i;
		for (i = 0; i < games.size(); i++) {
			ids.add(games.get(i).getHost().getId());
		}
		
		// lookup accounts in a single call:
		AccountList accounts = userAdapter.getAccountList(ids);
		
		for (i = 0; i < games.size(); i++) {
			// IDs were collected in the same order as the games, so ids.get(i) belongs to
			// games.get(i).
			long id = ids.get(i);
			// look for account:
			Account host = null;
			for (int k = 0; k < accounts.size(); k++) {
				// There is no break, so if the account list holds the same ID twice, the later
				// entry wins. A host whose ID is not found stays null.
				if (accounts.get(k).getId() == id) {
					host = accounts.get(k);
				}
			}
			
			// set in game:
			games.get(i).setHost(host);
		}
		
		// player count:
		LongList sizes = playerDao.counts(games);
		// This relies on counts returning one entry per game, in the same order as the list.
		for (i = 0; i < games.size(); i++) {
			games.get(i).setPlayers(sizes.get(i));
		}
		
		return games;
	}
	
	@Override
	public final Game createGame(String name, String password, Account host, Object world) throws GameException, IOException {
		// special create method without players:
		return createGame(name, password, host, world, null, null);
	}
	
	@Override
	public final Game createGame(String name, String password, Account host, Object world, AccountList accounts, BitGroupList stati) throws GameException, IOException {
		// parameter checks/ constraints:
		int maxCharacters = 31;
		if (name.length() > maxCharacters) {
			throw new GameException("error.NameTooLongMax31Characters[i18n]: The name is too long (maximum " + maxCharacters + " characters).");
		} else if ((password != null) && (password.length() > 63)) {
			throw new GameException("error.PasswordTooLongMax63Characters[i18n]: The password is too long (maximum 63 characters).");
		} else if (gameDao.get(name) != null) {
			throw new GameException("error.NameAlreadyTaken[i18n]: The name is already taken.");
		}
		
		Game game = new Game();
		game.setName(name);
		game.setHost(host);
		// The game is stored first so it has an ID. The password is saved afterwards through that
		// ID.
		gameDao.create(game);
		gameDao.change(game.getId(), password);
		
		// When accounts is given, stati must hold at least as many entries, because each account i
		// gets stati.get(i) as its status.
		if (accounts != null) {
			// adjust number of players to begin with:
			for (int i = 0; i < accounts.size(); i++) {
				GamePlayer player = new GamePlayer();
				player.setGame(game);
				player.setAccount(accounts.get(i));
				player.setStatus(stati.get(i));
				playerDao.create(player);
			}
		}
		
		// call now 'concrete' method
		try {
			create(game, world);
			return game;
		} catch (GameException e) {
			// remove potentially created game and its players:
			playerDao.clear(game);
			gameDao.remove(game);
			throw e;
		}
	}
	
	@Override
	public final void joinGame(Game game, Account account, Object option) throws GameException, IOException {
		// A second join by the same account is rejected before anything is stored.
		GamePlayer player = playerDao.get(game, account);
		if (player != null) {
			throw new GameException("error.AccountAlreadyJoined[i18n]: The account already joined.");
		}
		
		player = new GamePlayer();
		player.setGame(game);
		player.setAccount(account);
		// A fresh player starts with an empty status.
		player.setStatus(new BitGroup());
		playerDao.create(player);
		
		// call now 'concrete' method
		try {
			join(game, account, option);
		} catch (GameException e) {
			// remove created player:
			playerDao.remove(player);
			throw e;
		}			
	}
	
	@Override
	public final void disjoinGame(Game game, Account account) throws GameException, IOException {
		GamePlayer player = playerDao.get(game, account);
		if (player == null) {
			throw new GameException("error.AccountNotJoined[i18n]: The account is not joined.");
		}
		
		// allow the 'concrete' method to disjoin first
		disjoin(game, account);
		
		playerDao.remove(player);
	}
	
	@Override
	public final void deleteGame(Game game, Account account) throws GameException, IOException {
		// allow the 'concrete' method to delete first
		delete(game, account);
		
		// delete game and all remaining players (e.g. spectators)
		playerDao.clear(game);
		gameDao.remove(game);
		
		// also delete game wall messages if any.
		try {
			wallAdapter.clearMessages(game.getId());
		} catch (WallException e) {
			throw new GameException(e);
		}
		
		// also delete game notes if any
		try {
			noteAdapter.clear(game.getId());
		} catch (NoteException e) {
			throw new GameException(e);
		}
	}

	protected final void changeGame(Game game, String password) throws IOException {
		gameDao.change(game.getId(), password);
	}
	
	protected final void updateGame(Game game) throws IOException {
		// update has no effect on members (they just keep their state)
		gameDao.update(game);
	}
	
	protected final void reportGame(GameReport report) throws GameException, IOException {
		try {
			// modeHandler is only set through setModeHandler. Only the message of a ModeException
			// is carried over, not its cause.
			modeHandler.reportGame(report);
		} catch (ModeException e) {
			throw new GameException(e.getMessage());
		}
	}
	
	/**
	 * Returns accounts for one page of players, filtered by statusSet and statusMask. The order is
	 * whatever getAccountList returns.
	 */
	public AccountList getPlayerList(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		GamePlayerList players = playerDao.list(game, statusSet, statusMask, start, limit);
		
		LongList ids = new LongList();
		for (int i = 0; i < players.size(); i++) {
			ids.add(players.get(i).getAccount().getId());
		}
		
		return userAdapter.getAccountList(ids);
	}
	
	public long getPlayerSize(Game game, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return playerDao.size(game, statusSet, statusMask);
	}

	public AccountList getPlayerList(Game game, long start, long limit) throws IOException {
		GamePlayerList players = playerDao.list(game, start, limit);
		
		LongList ids = new LongList();
		for (int i = 0; i < players.size(); i++) {
			ids.add(players.get(i).getAccount().getId());
		}
		
		return userAdapter.getAccountList(ids);
	}

	public long getPlayerSize(Game game) throws IOException {
		return playerDao.size(game);
	}
	
	public BitGroup getStatus(Game game, Account account) throws IOException {
		// look-up player:
		GamePlayer player = playerDao.get(game, account);
		
		// An account that is not a member gets an empty status, never null.
		return (player != null ? player.getStatus() : new BitGroup());
	}

	protected final void updatePlayer(Game game, Account account, BitGroup status) throws IOException {
		playerDao.update(game, account, status);
	}
	
	protected final void appendMessage(Game game, Account account, String message) throws IOException {
		WallMessage wallMessage = new WallMessage();
		wallMessage.setAccount(account);
		wallMessage.setDateTime(new DateTime());
		wallMessage.setText(message);
		try {
			wallAdapter.appendMessage(game.getId(), wallMessage);
		} catch (WallException e) {
			// The method declares only IOException, so a WallException is passed on as the cause
			// of one.
			throw (IOException)new IOException().initCause(e);
		}
	}
    
	protected final NoteAdapter getNoteAdapter() throws IOException {
		return noteAdapter;
	}

	public UserAdapter getUserAdapter() throws IOException {
		return userAdapter;
	}
	
	public UserNotifier getUserNotifier() throws IOException {
		return userNotifier;
	}

	public ClanAdapter getClanAdapter() throws IOException {
		return clanAdapter;
	}

	public MailAdapter getMailAdapter() throws IOException {
		return mailAdapter;
	}

	public ProductAdapter getProductAdapter() throws IOException {
		return productAdapter;
	}

	/**
	 * Returns the value adapter registered for the given mode or game ID,
	 * or <code>null</code> if there is none.
	 */
	public ValueAdapter getValueAdapter(long id) throws IOException {
		return valueAdapters.get(id);
	}
	
	/**
	 * Returns the event adapter registered for the given mode or game ID,
	 * or <code>null</code> if there is none.
	 */
	public EventAdapter getEventAdapter(long id) throws IOException {
		return eventAdapters.get(id);
	}
	
	/**
	 * Returns the score adapter registered for the given mode or game ID,
	 * or <code>null</code> if there is none.
	 */
	public ScoreAdapter getScoreAdapter(long id) throws IOException {
		return scoreAdapters.get(id);
	}
	
	/**
	 * Returns the honor adapter registered for the given mode or game ID,
	 * or <code>null</code> if there is none.
	 */
	public HonorAdapter getHonorAdapter(long id) throws IOException {
		return honorAdapters.get(id);
	}
	
	/**
	 * Returns the record adapter.
	 */
	public RecordAdapter getRecordAdapter() throws IOException {
		return recordAdapter;
	}
	
	/**
	 * Returns the local property adapter.
	 */
	public PropertyAdapter getLocalAdapter() throws IOException {
		return localAdapter;
	}
	
	/**
	 * Returns the global property adapter.
	 */
	public PropertyAdapter getGlobalAdapter() throws IOException {
		return globalAdapter;
	}
	
	@Override
	public ModeHandler getModeHandler() {
		return modeHandler;
	}
	
	@Override
	public void setModeHandler(ModeHandler modeHandler) {
		this.modeHandler = modeHandler;
	}
	
	@Override
	public String getName() {
		return name; 
	}
	
	@Override
	public Version getVersion() {
		return version;
	}
	
	protected abstract void create(Game game, Object world) throws GameException, IOException; 
	protected abstract void join(Game game, Account account, Object option) throws GameException, IOException;
	protected abstract void disjoin(Game game, Account account) throws GameException, IOException;
	protected abstract void delete(Game game, Account account) throws GameException, IOException;
}
