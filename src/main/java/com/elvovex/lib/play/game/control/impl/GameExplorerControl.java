/*
 * Keeps games as files in one directory, each game split into an info file written and read
 * through GameIO and a data file holding its world, encoded and decoded by the coder returned from
 * getCoder. Game IDs are recovered from file names built from the prefix, the ID and an extension,
 * so listing, counting and ID allocation all scan the directory for info files. One current game
 * is held in memory beside an in-memory user session, wall adapter and note adapter, and setup
 * swaps that game and resets both adapters. createGame writes only the world, so updateGame must
 * follow before the game appears in directory scans.
 */
package com.elvovex.lib.play.game.control.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;
import com.elvovex.lib.base.rsc.FileResource;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleNoteAdapter;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleNoteControl;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleUserSession;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleWallAdapter;
import com.elvovex.lib.play.mode.control.impl.simple.SimpleWallControl;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Logon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GameExplorerControl implements GameControl {
    
    private static final String EXT_DATA = ".data";
    private static final String EXT_INFO = ".info";
    private static final String PREFIX = "game_";
    private static Logger logger = Logger.getLogger("com.elvovex.lib");
    
    private static final int PREFIX_LENGTH = PREFIX.length();
    /**
     * Deletion walks this array in order, so a game's info file is removed before its data file.
     */
    private static final String EXTS[] = new String[] { EXT_INFO, EXT_DATA };
    
    private Game game;
    private String path;
    private Version version;
    
    private UserSession userSession;
    private SimpleWallAdapter wallAdapter;
    private SimpleNoteAdapter noteAdapter;
    
    public GameExplorerControl(String path) {
    	this(path, Version.getDefault());
    }
    
    private GameExplorerControl(String path, Version version) {
        // The trailing slash lets every file path be built by plain concatenation; without it
        // "games" and "game_3.info" would join to "gamesgame_3.info".
        this.path = (!path.endsWith("/") ? path + "/" : path);
        this.version = version;
        
        userSession = new SimpleUserSession();
    	wallAdapter = new SimpleWallAdapter();
    	noteAdapter = new SimpleNoteAdapter();
    }
    
    @Override
    public long getTime() {
    	return System.currentTimeMillis();
    }
    
    @Override
    public Version getVersion() {
    	return version;
    }
    
    /**
     * Resets the wall and note adapters together with switching the current game, so the adapters
     * are tied to whichever game was set up last.
     */
    public void setup(Game game) {
        this.game = game;
        wallAdapter.reset();
        noteAdapter.reset();
    }
    
	public Game getGame() {
		return game;
	}
	
    /**
     * Files are taken in the order getFiles returns them, and info files whose name lacks the
     * prefix are skipped.
     */
    public LongList getIdList() {
        LongList ids = new LongList();
        
        String files[] = FileResource.getDefault().getFiles(path);
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(EXT_INFO)) {
                String file = files[i];
                
                // find and extract ID out of path
                int pos = file.lastIndexOf(PREFIX);
                if (pos >= 0) {
                    file = file.substring(pos);
                    // The ID is the text between the prefix and the last dot, e.g.
                    // "dir/game_12.info" becomes "game_12.info" and then "12".
                    long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
                    ids.add(id);
                }
            }
        }
        
        return ids;
    }
    
    public Object getWorld(Game game) throws IOException {
    	long id = game.getId();
    	File file = new File(path + PREFIX + id + EXT_DATA);
    	
        Input input = null;
        try {
	        // If the FileInputStream constructor throws, for example because the data file is
	        // missing, input stays null and the finally block has nothing to close.
	        input = new StreamInput(new FileInputStream(file));
	        return getCoder().decodeWorld(input);
        } finally {
        	if (input != null) {
        		input.close();
        	}
        }
    }
    
    public void putWorld(Game game, Object world) throws IOException {
    	long id = game.getId();
        File file = new File(path + PREFIX + id + EXT_DATA);
    	
        Output output = null;
        try {
            output = new StreamOutput(new FileOutputStream(file));
            getCoder().encodeWorld(output, world);
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }
    
    public Game createGame(String name, Object world) throws IOException {
        // look for next ID
        LongList ids = getIdList();
        // The new ID is one above the largest existing ID, starting from 1: existing IDs 2, 7 and
        // 4 give 8, an empty directory gives 1, and gaps left by deleted games are not reused.
        long id = 1;
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) >= id) {
                id = ids.get(i) + 1;
            }
        }
        
        // Only the world is written here. The new game becomes the current game; it is written to
        // disk by updateGame.
        game = new Game();
        game.setId(id);
        game.setName(name);
        // The host comes from the session's logon, so a logon must be present in the user session
        // before a game is created.
        game.setHost(userSession.getLogon().getAccount());
        putWorld(game, world);
        
        return game;
    }
    
    public void updateGame(Game game) throws IOException {
    	long id = game.getId();
        // Writing through a new FileOutputStream replaces any earlier info file for this ID.
        File file = new File(path + PREFIX + id + EXT_INFO);
    	
    	Output output = null;
    	try {
	    	output = new StreamOutput(new FileOutputStream(file));
	        GameIO.write(output, game);
    	} finally {
    		if (output != null) {
    			output.close();
    		}
    	}
    }
    
    public void deleteGame(Game game) throws IOException {
    	long id = game.getId();

        // delete all related files
        for (int i = 0; i < EXTS.length; i++) {
	        File file = new File(path + PREFIX + id + EXTS[i]);
	        if (file.exists()) {
				// Retries every 10 ms, calling System.gc() between tries, up to 100 tries. Then, or
				// on an interrupt, an IOException is thrown.
				int tries = 0;
				while (!file.delete()) {
				    if (++tries > 100) {
				        throw new IOException("Cannot delete " + file + ".");
				    }
				    try { 
					    // try again in 10ms
					    Thread.sleep(10);
					} catch (InterruptedException e) {
					    logger.log(Level.WARNING, "Error during sleep.", e);
					    // Restoring the interrupt flag lets callers further up still see the
					    // interruption after the IOException is thrown.
					    Thread.currentThread().interrupt();
					    throw (IOException)(new IOException().initCause(e));
					}
				    // problem during deletion, it's handled now by trying again
				    System.gc();
				}
	        }
        }
    }
    
    /**
     * The logon is ignored, and the created game is not returned, though it still becomes the
     * current game.
     */
    public void createGame(Logon logon, String name, Object world) throws ModeException, IOException {
        createGame(name, world);
    }
    
    public void updateGame(Logon logon, Game game) throws ModeException, IOException {
        updateGame(game);
    }
    
    public void deleteGame(Logon logon, Game game) throws ModeException, IOException {
        deleteGame(game);
    }
    
    public Game getGame(Logon logon, String name) throws IOException {
    	// The in-memory current game is checked first, so a game made by createGame can be found
    	// by name before updateGame has written its info file; otherwise every game is read from
    	// disk and the first name match wins, or null if none matches.
    	if ((this.game != null) && this.game.getName().equals(name)) {
    		return game;
    	} else {
    		GameList list = getGameList(logon, 0, Long.MAX_VALUE);
    		for (int i = 0; i < list.size(); i++) {
    			Game game = list.get(i);
    			if (game.getName().equals(name)) {
    				// found the game
    				return game;
    			}
    		}
    	}
    	return null;
    }
	
	@Override
    public Game getGame(Logon logon, long id) throws IOException {
        // The logon plays no part; the game is read purely from the info file for this ID.
        File file = new File(path + PREFIX + id + EXT_INFO);
    	
        Input input = null;
    	try {
	        input = new StreamInput(new FileInputStream(file));
	        return GameIO.read(input);
    	} finally {
    		if (input != null) {
    			input.close();
    		}
    	}
    }
	
    public GameList getGameList(Logon logon, long start, long limit) throws IOException {
        GameList list = new GameList();
        
        // get file list
        String files[] = FileResource.getDefault().getFiles(path);
        
        // go through files and add the games
        int index = 0;
        // index counts only info files carrying the prefix, and those below start are skipped
        // without being read; with five games, start 2 and limit 3, indexes 0 and 1 are skipped
        // and 2, 3 and 4 are read. The loop also stops once limit games are collected.
        for (int i = 0; ((list.size() < limit) && (i < files.length)); i++) {
            if (files[i].endsWith(EXT_INFO)) {
                String file = files[i];
                
                // find game file
                int pos = file.lastIndexOf(PREFIX);
                if (pos >= 0) {

                	if (index >= start) {
                		// extract ID and read game info
	                	file = file.substring(pos);
	                	long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
	                    list.add(getGame(logon, id));
                	}
                	
                	// increase index
                    index++;
                }
            }
        }
        
        return list;
    }
	
	/**
	 * Counts the same files getGameList walks through, without parsing their IDs or reading them.
	 */
	public long getGameSize(Logon logon) throws IOException {
		long size = 0;
        
        // get file list
        String files[] = FileResource.getDefault().getFiles(path);
        
        // go through files and count the games
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(EXT_INFO)) {
                String file = files[i];
                
                // count game file
                int pos = file.lastIndexOf(PREFIX);
                if (pos >= 0) {
                    size++;
                }
            }
        }
		
		return size; 
	}
	
	public UserSession getUserSession() {
		return userSession;
	}

	public SimpleWallAdapter getWallAdapter() {
		return wallAdapter;
	}
	
	public SimpleNoteAdapter getNoteAdapter() {
		return noteAdapter;
	}
	
	/**
	 * Each call builds a new control around the shared wall adapter, so all controls returned here
	 * see the same messages.
	 */
	public SimpleWallControl getWallControl() {
		return new SimpleWallControl(wallAdapter);
	}
	
	/**
	 * Each call builds a new control around the shared note adapter, so all controls returned here
	 * see the same notes.
	 */
	public SimpleNoteControl getNoteControl() {
		return new SimpleNoteControl(noteAdapter);
	}

	public abstract void save(Game game) throws IOException;
    
}
