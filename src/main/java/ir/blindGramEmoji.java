/*
 * Turns emoji in text into spoken words for the accessibility mode, and opens or joins the app's
 * own chat and channel. A static block loads three parallel line lists from classpath resources
 * once. replaceBlindGramEmoji then swaps each emoji in em for the word at the same index in en or
 * fa, chosen by emojiLang. It caches results in two maps that are cleared whenever emojiLang
 * differs from the language they were built for. joinChannel and sendMessage go through the shared
 * DialogsActivity instance and open a link instead when the chat can't be opened in-app.
 */
package ir;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.DialogsActivity;

public class blindGramEmoji {
    /**
     * Parallel lists: line i of em is the emoji whose word is line i of en (used when emojiLang is
     * 1) or line i of fa (any other value). The static block leaves all three non-null.
     */
    public static ArrayList< String > em = null;
    public static ArrayList< String > en = null;
    public static ArrayList< String > fa = null;
    /**
     * Number of entries in em, fixed after loading; the loops also use it as the bound for en and
     * fa, so a shorter en or fa throws inside a replacement loop and that loop's catch keeps the
     * replacements already made.
     */
    private static int emojiSize;
    /**
     * Results of holder calls, keyed by input text, with no size limit.
     */
    private static final HashMap< String, String > emojiHolder = new HashMap<>();
    /**
     * Results of non-holder calls; being a sorted map, eviction drops the alphabetically smallest
     * key rather than the oldest one.
     */
    private static final TreeMap< String, String > emojiTextCache = new TreeMap<>();
    /**
     * Language the two caches were built for; compared with emojiLang on every call.
     */
    private static int cachedLang;

    /**
     * 1 selects en; any other value, including the default 0, selects fa.
     */
    public static int emojiLang;

    static {
        // Lists load when either option allows it; any failure, including a missing resource,
        // lands in the catch with some lists possibly still null.
        if ( blindGram.getOption( blindGram.emoji ) || !blindGram.getOption( blindGram.disableEmoji ) ) {
            try {
                InputStream inputStream;
                inputStream = blindGramEmoji.class.getResourceAsStream( "/em.txt" );
                em = inputStreamToLines( inputStream );
                inputStream.close();
                inputStream = blindGramEmoji.class.getResourceAsStream( "/en.txt" );
                en = inputStreamToLines( inputStream );
                inputStream.close();
                inputStream = blindGramEmoji.class.getResourceAsStream( "/fa.txt" );
                fa = inputStreamToLines( inputStream );
                inputStream.close();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        // If any list is missing, all three are reset to empty so their indexes stay aligned; with
        // emojiSize 0 the replacement loops do nothing and text passes through unchanged.
        if ( em == null || en == null || fa == null ) {
            em = new ArrayList<>();
            en = new ArrayList<>();
            fa = new ArrayList<>();
        }
        emojiSize = em.size();
    }

    private static ArrayList< String > inputStreamToLines( final InputStream inputStream ) throws IOException {
        // Lines are decoded as UTF-8 so multi-byte emoji sequences are read intact; readLine
        // strips the line terminators, so each entry is exactly the text that is matched or
        // inserted.
        final InputStreamReader inputStreamReader = new InputStreamReader( inputStream, "UTF-8" );
        final BufferedReader bufferedReader = new BufferedReader( inputStreamReader );
        String line;
        final ArrayList< String > arrayList = new ArrayList<>();
        while ((line = bufferedReader.readLine()) != null) {
            arrayList.add( line );
        }

        // Close the reader and return the lines.
        bufferedReader.close();
        return arrayList;
    }

    public static void joinChannel() {
        joinChannel( true );
    }

    /**
     * Does nothing until a DialogsActivity exists. With openChat it presents the chat in-app when
     * allowed, and otherwise sets innerLinkBlindGram and opens the public link. In both cases it
     * then schedules, 100 ms later on the UI thread, a join of the current user when the chat is
     * known and the user is not a member; every error there is swallowed.
     */
    public static void joinChannel( final boolean openChat ) {
        if ( DialogsActivity.dialogsActivity == null ) {
            return;
        }
        if ( openChat ) {
            Bundle args = new Bundle();
            args.putLong( "chat_id", 1147924881L );
            if ( DialogsActivity.dialogsActivity.getMessagesController().checkCanOpenChat( args, DialogsActivity.dialogsActivity ) ) {
                DialogsActivity.dialogsActivity.presentFragment( new ChatActivity( args ), 0 );
            } else {
                blindGram.innerLinkBlindGram = true;
                Browser.openUrl( ApplicationLoader.applicationContext, "https://t.me/example_channel" );
            }
        }
        AndroidUtilities.runOnUIThread( () -> {
            try {
                // One-element array so the lambdas below can assign the chat while the local stays
                // effectively final.
                final TLRPC.Chat[] chat = new TLRPC.Chat[ 1 ];
                chat[ 0 ] = DialogsActivity.dialogsActivity.getMessagesController().getChat( 1147924881L );
                if ( chat[ 0 ] == null ) {
                    // When the chat is not in memory, it is read from local storage on the storage
                    // queue, and this thread blocks on the latch until that read ends.
                    final CountDownLatch countDownLatch = new CountDownLatch( 1 );
                    final MessagesStorage messagesStorage = DialogsActivity.dialogsActivity.getMessagesStorage( );
                    messagesStorage.getStorageQueue().postRunnable( () -> {
                        try {
                            chat[ 0 ] = messagesStorage.getChat( 1147924881L );
                        } catch ( final Exception ignore ) {}
                        // Counted down in its own try so await is released even when the storage
                        // read throws.
                        try {
                            countDownLatch.countDown();
                        } catch ( final Exception ignore ) {}
                    } );

                    try {
                        countDownLatch.await();
                    } catch ( final Exception ignore ) {}
                    // A chat found neither in memory nor in storage ends the attempt without
                    // joining.
                    if ( chat[ 0 ] == null ) {
                        return;
                    }
                    // Puts the loaded chat into the controller's memory cache before addUserToChat
                    // looks it up by id.
                    DialogsActivity.dialogsActivity.getMessagesController().putChat( chat[ 0 ], true );
                }
                if ( chat[ 0 ] != null && ChatObject.isNotInChat( chat[ 0 ] ) ) {
                    DialogsActivity.dialogsActivity.getMessagesController().addUserToChat( 1147924881L, DialogsActivity.dialogsActivity.getUserConfig().getCurrentUser(), 0, null, DialogsActivity.dialogsActivity, null );
                }
            } catch ( final Exception ignore ) {}
        }, 100 );
    }

    /**
     * Same as the two-argument form with isHolder false, so it uses the bounded cache and needs
     * the emoji option on.
     */
    public static String replaceBlindGramEmoji( final String str ) {
        return replaceBlindGramEmoji( str, false );
    }

    /**
     * Returns the input unchanged when accessibility is off, when isHolder is set and emoji are
     * disabled, or when isHolder is not set and the emoji option is off. Holder results go to an
     * unbounded cache; other results go to the bounded one. Both caches are emptied when emojiLang
     * changes.
     */
    public static String replaceBlindGramEmoji( final String str, final boolean isHolder ) {
        if ( !blindGram.getOption( blindGram.blindGramAccessibility ) ||
                ( isHolder && blindGram.getOption( blindGram.disableEmoji ) ) ) {
            return str;
        }
        if ( str == null ) {
            return null;
        }
        if ( !blindGram.getOption( blindGram.emoji ) && !isHolder ) {
            return str;
        }
        try {
            // A change of emojiLang makes every cached result stale, so both caches are cleared
            // before any lookup.
            if ( cachedLang != emojiLang ) {
                emojiHolder.clear();
                emojiTextCache.clear();
                cachedLang = emojiLang;
            }
            if ( isHolder ) {
                if ( blindGramEmoji.emojiHolder.containsKey( str ) ) {
                    return blindGramEmoji.emojiHolder.get( str );
                }
            } else if ( emojiTextCache.containsKey( str ) ) {
                return emojiTextCache.get( str );
            }
            // Each emoji is replaced by its word padded with spaces, in list order: with em
            // holding E and en holding W at the same index, "aEb" becomes "a W b". An earlier
            // entry wins over a later one that contains it, because its text is already gone.
            String result = str;
            try {
                if ( emojiLang == 1 ) {
                    for ( int i = 0;i < emojiSize; i++ ) {
                        result = result.replace( em.get( i ), " " + en.get( i ) + " " );
                    }
                } else {
                    for ( int i = 0;i < emojiSize; i++ ) {
                        result = result.replace( em.get( i ), " " + fa.get( i ) + " " );
                    }
                }
            } catch ( final Exception ignore ) {}
            if ( isHolder ) {
                emojiHolder.put( str, result );
            } else {
                // Keeps the cache at no more than 56 entries: at 56 one key is removed before the
                // put, bringing it back to 56; below that, entries are added with no eviction.
                if ( emojiTextCache.size() > 55 ) {
                    emojiTextCache.remove( emojiTextCache.firstKey() );
                }
                emojiTextCache.put( str, result );
            }
            return result;
        } catch ( final Exception e ) {
            return str;
        }
    }

    /**
     * Opens the fixed user's chat in-app when a DialogsActivity exists and the chat may be opened;
     * otherwise sets innerLinkBlindGram and opens the public link in the browser.
     */
    public static void sendMessage() {
        Bundle args = new Bundle();
        args.putLong( "user_id", 261690127 );
        if ( DialogsActivity.dialogsActivity != null && DialogsActivity.dialogsActivity.getMessagesController().checkCanOpenChat( args, DialogsActivity.dialogsActivity ) ) {
            DialogsActivity.dialogsActivity.presentFragment( new ChatActivity( args ), 0 );
        } else {
            blindGram.innerLinkBlindGram = true;
            Browser.openUrl( ApplicationLoader.applicationContext, "https://t.me/example_contact" );
        }
    }
}
