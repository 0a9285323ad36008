/*
 * Runs the game in one Android activity. onCreate sets up a full-screen GLSurfaceView drawn by
 * GameRenderer and lays a top-centred AdView over it. It also reads any pending push notice from
 * the "push" preferences and shows a dialog for it. Most fields are package-visible game state,
 * and the renderer is handed this activity when it is built. Each touch goes through onTouchEvent,
 * which calls onTouchHit to turn screen pixels into a region code and then leaves that code in
 * pressRegion, lastRegion, moveDirection and the update and clear request flags for other code to
 * act on. Pausing releases the music player and marks the pause so that onResume can copy
 * currentBgm back into bgmId, and fetchRank makes a blocking HTTP request whose parsed result
 * lands in static fields.
 */
package jp.dorravan.Agepan_RPG1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.ads.mediation.core.AdManager;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity also stores the game state. GameRenderer receives this instance in onCreate, and
 * most fields are package-visible, or public and static, so other code can read and set them
 * directly.
 */
public class Agepan_RPG1 extends Activity {
	/**
	 * Set in onCreate before any dialog can open. The static dialog and progress helpers use it as
	 * their Context, so they need onCreate to have run first.
	 */
	static Activity currentActivity;
	static FrameLayout adLayout;
	static b_2 interstitialAd;
	static com.google.android.gms.ads.g adRequest;
	static AdView adView;

	public static Paint paint;

	public static int screenWidth, screenHeight;
	public static FloatBuffer vertexBuffer;

	/**
	 * At most one progress dialog exists. showProgress creates it only while this is null, and
	 * hideProgress dismisses it and sets it back to null. progressShowing records whether one is
	 * meant to be on screen.
	 */
	static ProgressDialog progressDialog;
	static boolean progressShowing = false;

	static int requestState = 0;
	static int requestCode = 0;
	static int responseState = 0;
	static int responseCode = 0;
	static boolean requestDone = false;
	static boolean responseDone = false;

	FrameLayout rootLayout;

	private GLSurfaceView glView;

	public GL10 gl;

	private GameRenderer renderer;

	/**
	 * onKeyUp copies the music-stream volume into both currentVolume and savedVolume after each
	 * volume-key release.
	 */
	int currentVolume = 0;
	int savedVolume = 0;
	int lastVolume = 0;
	/**
	 * Released and set to null in onPause. If it is already null there, the exception that follows
	 * is swallowed by the empty catch, so a pause with no player does nothing further.
	 */
	MediaPlayer bgmPlayer;
	MediaPlayer sePlayer;
	AudioManager audioManager;
	int sceneA = 0, sceneB = 0, sceneC = 0, sceneD = 0;

	// Touch areas as x, y, width, height in layout units
	int hit1X, hit1Y, hit1W, hit1H;
	int hit2X, hit2Y, hit2W, hit2H;
	int hit3X, hit3Y, hit3W, hit3H;
	int hit4X, hit4Y, hit4W, hit4H;
	int hit5X, hit5Y, hit5W, hit5H;
	int hit6X, hit6Y, hit6W, hit6H;
	int hit7X, hit7Y, hit7W, hit7H;
	int hit8X, hit8Y, hit8W, hit8H;
	int hit9X, hit9Y, hit9W, hit9H;
	int hit10X, hit10Y, hit10W, hit10H;
	int hit11X, hit11Y, hit11W, hit11H;
	int hit12X, hit12Y, hit12W, hit12H;
	int hit13X, hit13Y;

	/**
	 * Pixels per layout unit. onTouchHit treats the screen as a layout 640 units wide and 1136
	 * high, centred on the middle of the screen, and converts each edge as screenWidth / 2 + (int)
	 * (units * scaleFactor). With scaleFactor 1.5 and screenWidth 1080, an edge at -240 units sits
	 * at 540 - 360 = 180 px.
	 */
	float scaleFactor;
	long startTime;
	long lastTime;
	Handler adHandler;
	String statusMessage;
	int touchStartX;
	int touchStartY;
	int touchEndX;
	int touchEndY;
	/**
	 * While non-zero, drag moves on screen 10 in keyType 0 no longer update pressRegion; see the
	 * ACTION_MOVE branch of onTouchEvent.
	 */
	int inputLocked;
	int touchDeltaX;
	int touchDeltaY;
	int dragState;
	int tapCount;
	int drawX;
	int drawY;
	int drawWidth;
	int drawHeight;
	int drawAlpha;
	int drawFrame;
	int spriteIndex;
	int spriteFrame;
	int spriteCount;
	int spriteTimer;
	/**
	 * Raw pixel position and action of the latest MotionEvent, stored before any hit test runs.
	 */
	int touchX;
	int touchY;
	int touchAction;
	/**
	 * Extra multiplier applied only to the hit1..hit8 rectangles, on top of scaleFactor. With
	 * hit2X = -100, hitScale 1.2 and scaleFactor 1.5, that edge lies (int) -180 px, that is 180 px
	 * left of centre.
	 */
	float hitScale;
	float spriteScale;
	/**
	 * Result of the last onTouchHit call. 0 means nothing was hit, 2 to 7 and 9 come from the
	 * hit2..hit8 areas, 8 from any other button, 20 from a grid cell, and 21 from the grid while a
	 * tap target is set. onTouchEvent clears it at the end of down and up events.
	 */
	int touchRegion;
	int touchState;

	int mapPosX;
	int mapPosY;
	int mapDir;
	int[] mapTiles;
	int[] mapEvents;
	int[] mapFlags;
	int[] mapObjects;
	int[] mapObjX;
	int[] mapObjY;
	int playerX;
	int playerY;
	int playerDir;
	int walkStep;
	int walkFrame;
	int encounterSteps;
	int encounterRate;
	int[] enemyGroup;
	int[] enemyGroupHp;
	int battleState;
	int battleTimer;
	int attackerIndex;
	int targetIndex;
	int damageValue;
	int damageTimer;
	int escapeRate;
	int[] partyMaxHp;
	int[] partyCurHp;
	int[] partyMaxMp;
	int[] partyCurMp;
	int[] partyAttack;
	int[] partyDefense;
	int expTotal;
	int expNext;
	int goldTotal;
	int potionCount;
	int etherCount;
	int keyCount;
	int bossDefeated;
	int chestOpened;
	int doorOpened;
	int shopIndex;
	int shopCursor;
	int shopScroll;
	int buyCount;
	int sellCount;
	int innPrice;
	int innCount;
	int messageWait;
	int messageLine;
	int messageChar;
	int messageDone;
	int[] itemStock;
	int equipWeapon;
	int equipArmor;
	int equipShield;
	int equipHelmet;
	int equipAccessory;
	int guardCount;
	int counterCount;
	int chargeCount;
	int comboCount;
	int[] skillLevels;
	int skillCursor;
	int skillScroll;
	int skillPoints;
	int[] questFlags;
	int subScreen;
	int cardCount;
	int cardIndex;
	int cardPage;
	int cardScroll;
	int cardSelected;
	int deckSize;
	int deckIndex;
	int drawCount;
	int handCount;
	int handIndex;
	int discardCount;
	int[] cardIds;
	int[] cardLevels;
	int[] cardAttack;
	int[] cardDefense;
	int[] cardCost;
	int[] cardRarity;
	int[] cardOwned;
	int[] deckCards;
	int[] handCards;
	int[] discardCards;
	int[] fieldCards;
	int[] enemyCards;
	int[] cardPosX;
	int[] cardPosY;
	int[] cardAnim;

	public static FloatBuffer texCoordBuffer;
	private String savedCode = "0";

	int prevScene = 0;
	int animSpeedG = 0;
	int animSpeedH = 0;
	private int pauseCount = 0;
	int animSpeedJ = 0;
	int animSpeedK = 0;
	int animSpeedL = 0;
	private int animLoop = 0;
	int animSpeedN = 0;
	int animSpeedO = 0;
	private int animStep = 1;
	int animSpeedQ = 0;
	private int animSpeedR = 0;
	private int animSpeedS = 0;

	private int animSpeedT = 0;
	int animSpeedU = 0;
	private int animSpeedV = 0;
	private int animSpeedW = 0;
	int animSpeedX = 0;
	int animSpeedY = 0;
	int animSpeedZ = 0;
	private int maxItems = 10;
	int itemSlotCount = 0;

    int[] enemyHp = new int[10];
    int[] enemyAtk = new int[10];
    int[] enemyDef = new int[10];
    int[] enemySpd = new int[10];
    int[] enemyExp = new int[10];
    int[] enemyGold = new int[10];
    int[] enemyX = new int[10];
    int[] enemyY = new int[10];

    private int[] enemyState = new int[10];
	int enemyCount = 0;

    int[] itemId = new int[10];
    int[] itemCountArr = new int[10];
    int[] itemPrice = new int[10];
    int[] itemType = new int[10];
    int[] itemEffect = new int[10];
    int[] itemLv = new int[10];
    private int[] skillId = new int[10];
    private int[] skillCost = new int[10];
    private int[] skillPower = new int[10];
    private int[] skillRange = new int[10];
    private int[] skillTurn = new int[10];
    private int[] skillFlag = new int[10];

    int playerHp = 0;
    int playerMp = 0;
    int playerAtk = 0;
    private int playerDef = 0;
    private int playerSpd = 0;
    private int playerLv = 0;
    private int playerExp = 0;

    int menuOpen = 0;
    int dialogOpen = 0;
    int eventFlag = 0;
    int eventIndex = 0;
    /**
     * Cleared in onResume. While it is non-zero, onTouchEvent skips hit testing altogether.
     */
    int pausedFlag = 0;
    int confirmFlag = 0;
    private int turnCount = 0;
    int goldEarned = 0;
    int bossFlag = 0;
    int stageClear = 0;
    /**
     * Back-key latch. onKeyDown sets it to 1 only when screenState is not 50, and onKeyUp clears
     * it on any key release, so a held key counts once.
     */
    private int backPressed = 0;
    int cursorRow = 0;
    int cursorCol = 0;
    int maxRows = 5;
    int scrollY = 0;
    int scrollX = 0;
    /**
     * Button choice written by onTouchHit on screens 5 and 3. A miss leaves its old value in
     * place, so only a touchRegion of 8 shows that it is fresh.
     */
    int menuChoice = 0;
    int scrollSpeed = 0;
    private int mapScroll = 0;
    int itemSlot = 0;
    int selectedItem = 0;
    int equipSlot = 0;
    private int equipAtk = 0;
    private int equipDef = 0;
    private int equipSpd = 0;
    int messageIndex = 0;
    private int messageLen = 0;
    int messageSpeed = 0;
    int textX = 0;
    int textY = 0;
    private int textWidth = 0;
    private int textHeight = 0;
    int textColor = 0;
    private int fadeTimer = 0;
    private int maxGold = 10000;
    private int saveSlot = 0;

    /**
     * Grid cell under the last tap when keyType is 1. It is written only when onTouchHit reports
     * region 20, and it can be negative for touches left of or above the grid origin.
     */
    int cellCol = 0;
    int cellRow = 0;
    int selectLocked = 0;
    int mapWidth = 0;
    int mapHeight = 0;
    int mapRowCount = 0;
    int battleTurnCount = 0;
    int moveCount = 0;
    int eventCount = 0;
    /**
     * When 1, the message area from 40 units above centre to 440 below catches touches as region 8
     * on any screen whose own buttons did not match first. It also turns off tap-grid and drag
     * handling.
     */
    int messageWindow = 0;
    String[] messageLines = new String[6];
	private String[] choiceLabels = new String[10];
	private String[] choiceValues = new String[10];
	private int choiceCount = 0;
	String lastMessage = "";
	private int msgPage = 0;
    int msgSpeed = 0;
	private int cursorSpeed = 0;
	int bgmId = 0;
	private int seId = 0;
    int menuRow = 0;
    int menuCol = 0;
	private int seVolume = 0;
	private int saveIndex = 0;
	private int loadIndex = 0;
	int saveCount = 0;
	private int[] partyIds = new int[3];
	private String[] partyNames = new String[3];
    int battleFlag = 0;
	private int shopLimit = 10000;
	private int[] partyHp = new int[3];
    int partyCount = 0;
	private String[] partyClass = new String[3];
	private int equipMode = 0;
    int scrollTop = 0;
    int invSlot = 0;
    int pageIndex = 0;
    int subPage = 0;
	private int[] skillSlots = new int[5];
	String[] optionLabels = new String[4];
	int[] shopPrices = new int[3];
	private int[] shopStock = new int[3];
    int optionIndex = 0;
    int toggleA = 0;
    int toggleB = 0;
	private int[] questIds = new int[10];
	private String[] questNames = new String[10];
	private int questCount = 0;
	private String[] questTitles = new String[3];

	private String lastSaveId = "0";

	private String ideographicSpace = "\u3000";

    /**
     * Starts at 20, the state in which a touch anywhere inside the 640 by 1136 layout reports
     * region 8. Values 0, 3, 4, 5, 6 and 10 each have their own rectangles in onTouchHit, and 50
     * stops onKeyDown from setting the back latch.
     */
    int screenState = 20;
    int pushOpened = 0;
	private int pushHandled = 0;
	/**
	 * Default sent as the myUUID query parameter by fetchRank until other code replaces it.
	 */
	static String uuid = "NOUUID";
	public static int adMode = 0;
	/**
	 * Default notice text. onCreate overwrites it from the PUSH_TEXT preference and falls back to
	 * this same literal.
	 */
	public static String pushText = "\u307f\u3069\u308a\u30a2\u30d7\u30ea\u304b\u3089\u306e\u304a\u77e5\u3089\u305b\u3067\u3059\u266a";
	/**
	 * Chooses the notice dialog in onCreate: "0" opens showSiteDialog, and any other value opens
	 * showUpdateDialog.
	 */
	public static String pushNo = "0";
	public static boolean fromPush = false;
    /**
     * Which button was hit on screens 0, 4 and 6. It only means something together with
     * touchRegion 8, because misses leave it unchanged.
     */
    int hitIndex = 0;
    /**
     * When positive, it enables the second title-screen button, hitIndex 1. At 0, a touch on that
     * area falls through to the later checks.
     */
    int continueFlag = 0;
	public static float fadeValue = 0.0f;
	public static StringBuffer textBuffer = new StringBuffer(32);
	/**
	 * Texture coordinates for the four corners of a quad, as (u, v) pairs in the order (0,1),
	 * (1,1), (0,0), (1,0).
	 */
	public static float[] texCoords = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f,
			1.0f, 0.0f };
	public static int[] tmpTextures = new int[1];
    int stageLocked = 0;
	public static int sceneRequest = 0;
	public static int stringTableSize = 26;
	/**
	 * Static fields initialise in text order, so stringTableSize already holds 26 when this array
	 * is created. Moving that field below this line would make this array empty, because the
	 * qualified reference would then read its default of 0.
	 */
	public static String[] stringTable = new String[Agepan_RPG1.stringTableSize];
    int unlockedStages = 0;
    int hintFlag = 0;
	private int tutorialStep = 0;
	private int tutorialDone = 0;
    int cheatFlag = 0;
	private int debugFlag = 0;
    int[] flagTable = new int[50];
	private int flagCount = 0;
	private int flagIndex = 0;
	private String rankTextA = "0";
	private String rankTextB = "0";
	private String rankTextC = "0";
	private String[] rankNames = new String[3];
	private String[] rankScores = new String[3];
	private String[] rankDates = new String[3];
	private String sceneCodeA = "01";
	private String sceneCodeB = "01";
	private String sceneLabel = "";
	private String[] sceneTitles = new String[3];
	private String[] sceneBodies = new String[3];
	private int sceneIndex = 0;
	private int sceneCount = 1;
	/**
	 * LightingColorFilter multiplies each channel by its factor over 255 and adds nothing, so
	 * darkFilter keeps about 39% (100/255) of red, green and blue.
	 */
	LightingColorFilter darkFilter = new LightingColorFilter(Color.rgb(100,
			100, 100), 0);
	/**
	 * Scales red and green by the same 39%, but its blue factor of 0 removes blue entirely.
	 */
	LightingColorFilter brightFilter = new LightingColorFilter(Color.rgb(100,
			100, 0), 0);
	int resultCode = 0;
	String dialogTitle = "";
	String dialogBody = "";
	String dialogNote = "";
	private String textLine1 = "";
	private String textLine2 = "";
	private String textLine3 = "";
	private String textLine4 = "";
	private String textLine5 = "";
	private String textLine6 = "";
	private String textLine7 = "";
	public static float volume = (float) 0.0;
	public static int soundEnabled = 1;

	int frameCount = 0;
	int frameCountB = 0;
	float textScale = 12.0f;
	/**
	 * lastRegion, pressRegion and prevRegion follow the current press. A down event sets
	 * pressRegion and prevRegion to the hit region, moves update lastRegion, and a release sets
	 * all three back to 0.
	 */
	int lastRegion = 0;
	int pressRegion = 0;
	/**
	 * Set on release while screenState is above 0. Regions 1 to 5 and 7 pass through unchanged,
	 * and any other region, including 0, becomes 99.
	 */
	int moveDirection = 0;
	/**
	 * Holds the first region from 1 to 7 released since it was last 0. onTouchEvent only writes it
	 * while it is 0.
	 */
	private int firstRegion = 0;
	int prevRegion = 0;
	int fadeOut = 0;
	int frameSkip = 0;
	int originX = -119;
	int originY = 16;
	int moveX = 0;
	int moveY = 0;
	int swipeCount = 0;
	int dragStartX = 0;
	int dragStartY = 0;
	int dragEndX = 0;
	int dragEndY = 0;
	float velocityX = 0.0f;
	float velocityY = 0.0f;
	int frameTick = 0;
	int titleButtonFlag = 0;
	boolean firstRun = true;
	int waitCount = 0;
	int loopCount = 0;
	private int retryCount = 0;
	int downloadState = 0;
	String cardsUrl = "http://game-site.example/i/and/age_cards/";
	int fileIndex = 0;
	private int loadCount = 0;
	/**
	 * Press-and-hold counter for region 15. A down event there sets it to 1 and a release sets it
	 * to 0. Moves repeat that region into pressRegion only once it reaches 3.
	 */
	int holdTicks = 0;
	private int saveState = 0;
	private String saveKey = "";
	private String saveValue = "";


	String[][] mapData = new String[200][100];

	int columnCount = 1;

	int lastRequest = 5;
	int gameState = 0;
	int turn = 0;

	Random random = new Random();

	int stageNo = 0;
	int poisonTurns = 0;
	int sleepTurns = 0;
	/**
	 * 0 selects the hit1..hit5 areas and drag tracking on screen 10, and 1 selects the tap grid
	 * instead.
	 */
	int keyType = 0;
	private final int noneValue = -1;
	private final int blockedValue = -2;

	public jp.dorravan.graphics.TextureSprite titleTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite fontTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite iconTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite cursorTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite boardTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite[] charTextures = new jp.dorravan.graphics.TextureSprite[8];
	public jp.dorravan.graphics.TextureSprite[] bannerTextures = new jp.dorravan.graphics.TextureSprite[3];
	public jp.dorravan.graphics.TextureSprite overlayTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite[] numberTextures = new jp.dorravan.graphics.TextureSprite[7];
	public jp.dorravan.graphics.TextureSprite frameTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite buttonTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite shadowTexture = new jp.dorravan.graphics.TextureSprite();
	public jp.dorravan.graphics.TextureSprite dialogTexture = new jp.dorravan.graphics.TextureSprite();

	/**
	 * Sends a POST with no body to the ranking script on siteHost, passing uuid as myUUID, and
	 * parses the reply as an int. It runs synchronously on the calling thread, with a fresh client
	 * for every call. A protocol failure maps to -98, an I/O failure to -99, and a reply that is
	 * not an integer gives 0, so "12" yields 12 and "abc" yields 0. The value is returned and
	 * stored in fetchedRank, and rankState becomes 7 in every case.
	 */
	public static int fetchRank() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		// The authority string carries the server directory as well as the host, and path() then
		// adds the script name after it.
		builder.encodedAuthority(siteHost + "/i/and/rank/");
		builder.path("rpg1_rank.php");
		// appendQueryParameter encodes the value, so characters in uuid reach the server escaped.
		builder.appendQueryParameter("myUUID", uuid);
		String uri = builder.build().toString();
		HttpPost post = new HttpPost(uri);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		String response = null;
		int result = 0;
		try {
			response = httpClient.execute(post, new StringResponseHandler());
		} catch (ClientProtocolException e) {
			response = "-98";
		} catch (IOException e) {
			response = "-99";
		} finally {
			// The connection manager shuts down whether or not the request threw, so each call's
			// connections are closed before the reply is parsed.
			httpClient.getConnectionManager().shutdown();
		}
		// A null reply would also end in the catch and give 0.
		try {
			result = Integer.parseInt(response);
		} catch (Exception e) {
			result = 0;
		}
		fetchedRank = result;
		rankState = 7;
		return result;
	}

	/** The rank that the last fetchRank brought back. */
	static int loadRankingCount() {
		return fetchedRank;
	}
	/**
	 * Starts at 0; fetchRank sets it to 7 after every attempt, whether it succeeded or failed.
	 */
	static int rankState = 0;
	static int fetchedRank = 0;
	/** The game's server; the system property site.host points it elsewhere. */
	static String siteHost = System.getProperty("site.host", "game-site.example");
	public static int stageIndex = 1;
	public static int score = 0;
	public static int level = 0;
	public static int lives = 0;
	public static int menuIndex = 0;
	/**
	 * Chooses the screen 3 layout in onTouchHit, which has rectangles for 0, 1 and 2. Any other
	 * value leaves screen 3 with only the shared checks that come after it.
	 */
	public static int menuMode = 0;

	// State the renderer keeps on the activity
	int actionFlag;
	int actionWait;
	int controlMode;
	int encounterCount;
	int[] gauges = new int[5];
	int landingCount;
	int memberCount;
	int moveWait;
	int overviewFlag;
	int partySize;
	int returnCount;
	int runCooldown;
	int sideScroll;
	int sleepFlag;
	int specialMode;
	int specialTimer;
	jp.dorravan.graphics.TextureSprite windowSprite = new jp.dorravan.graphics.TextureSprite();
	jp.dorravan.graphics.TextureSprite logoSprite = new jp.dorravan.graphics.TextureSprite();
	jp.dorravan.graphics.TextureSprite itemSprite = new jp.dorravan.graphics.TextureSprite();
	jp.dorravan.graphics.TextureSprite auxSprite = new jp.dorravan.graphics.TextureSprite();
	jp.dorravan.graphics.TextureSprite[] dotSprites = new jp.dorravan.graphics.TextureSprite[3];
	jp.dorravan.graphics.TextureSprite[] mapSprites = new jp.dorravan.graphics.TextureSprite[8];
	jp.dorravan.graphics.TextureSprite[] sceneSprites = new jp.dorravan.graphics.TextureSprite[7];
	jp.dorravan.graphics.TextureSprite screenSprite = new jp.dorravan.graphics.TextureSprite();
	jp.dorravan.graphics.TextureSprite partsSprite = new jp.dorravan.graphics.TextureSprite();
	public static int textTextureId = 0;
	public static int textOutline = 0;
	public static int colorRed = 0;
	public static int colorGreen = 0;
	public static int colorBlue = 0;
	static int textMode = 1;
	float baseTextSize = 0.0f;
	float textAdjust = 0.0f;
	float aspectWidth = 0.0f;
	float aspectHeight = 0.0f;
	float scaleX = 0.0f;
	float scaleY = 0.0f;
	int centerX = 0;
	int centerY = 0;
	int offsetX = 0;
	int offsetY = 0;
	int particleActive = 0;
	int particleCounter = 0;
	int particleOffsetX = 0;
	int particleOffsetY = 0;
	int particleWidth = 0;
	int particleHeight = 0;
	int particleSrcX = 0;
	int particleSrcY = 0;
	int[] spriteX = new int[10];
	int[] spriteY = new int[10];
	int[] spriteW = new int[10];
	int[] spriteH = new int[10];
	int[] sourceX = new int[10];
	int[] sourceY = new int[10];
	int[] sourceW = new int[10];
	int[] sourceH = new int[10];
	int[] iconX = new int[10];
	int[] iconY = new int[10];
	int[] iconW = new int[10];
	int[] iconH = new int[10];
	int[] iconSrcX = new int[10];
	int[] iconSrcY = new int[10];
	int[] iconSrcW = new int[10];
	int[] iconSrcH = new int[10];
	int[] partX = new int[10];
	int[] partY = new int[10];
	int[] partW = new int[10];
	int[] partH = new int[10];
	int[] partSrcX = new int[10];
	int[] partSrcY = new int[10];
	int spriteStart = 0;
	int spriteLimit = 0;
	int partState = 0;
	int partCount = 0;
	int partFrame = 0;
	int partTimer = 0;
	int partIndex = 0;
	int partOffsetX = 0;
	int partOffsetY = 0;
	int battleStart = 0;
	int battleResult = 0;
	int actionState = 0;
	int levelUpState = 0;
	int endingState = 0;
	int endingCounter = 0;
	int hpMax = 0;
	int hpCurrent = 0;
	int[] partyStatus = new int[12];
	int ruleState = 0;
	int rulePage = 0;
	int sceneCounter = 0;
	int sceneSubCounter = 0;
	int scrollReset = 0;
	String selectedSkill = "";
	int skillType = 0;
	int skillAffinity = 0;
	int storyFlag = 0;
	int storyStep = 0;
	int storyCounter = 0;
	int storyTimer = 0;
	int tempPosition = 0;
	int trainingState = 0;
	int trainingScore = 0;
	int trainingTimer = 0;
	int trainingStep = 0;
	int trainingResult = 0;
	int trainingLevel = 0;
	int trainingCount = 0;
	int movementEnabled = 0;
	int nextScene = 0;
	int pressCount = 0;
	int padInput = 0;
	int dashSetting = 0;
	int dashFlag = 0;
	int dashDirection = 0;
	int dashItem = 0;
	int dashTime = 0;
	int topRightButtonX = 0;
	int topRightButtonY = 0;
	int topRightButtonWidth = 0;
	int topRightButtonHeight = 0;
	int smallRightButtonX = 0;
	int smallRightButtonY = 0;
	int smallRightButtonWidth = 0;
	int smallRightButtonHeight = 0;
	int tinyRightButtonX = 0;
	int tinyRightButtonY = 0;
	int tinyRightButtonWidth = 0;
	int tinyRightButtonHeight = 0;
	int barLeftButtonX = 0;
	int barLeftButtonY = 0;
	int barLeftButtonWidth = 0;
	int barLeftButtonHeight = 0;
	int barCenterButtonX = 0;
	int barCenterButtonY = 0;
	int barCenterButtonWidth = 0;
	int barCenterButtonHeight = 0;
	int barRightButtonX = 0;
	int barRightButtonY = 0;
	int barRightButtonWidth = 0;
	int barRightButtonHeight = 0;
	int sideButtonX = 0;
	int sideButtonY = 0;
	int sideButtonWidth = 0;
	int sideButtonHeight = 0;
	static boolean bannerShown = false;
	static boolean adsDisabled = false;
	int fadeIn = 0;
	int afterFadeAction = 0;
	int fadeStep = 0;
	int fadeInType = 0;
	int fadeOutType = 0;
	int fadeInState = 0;
	int fadeMode = 0;
	int irisCounter = 0;
	int irisType = 0;
	int letterbox = 0;
	int letterboxMax = 0;
	int cursorBlink = 0;
	int creditWait = 0;
	int sceneHidden = 0;
	int noteMode = 0;
	int tapHintAlpha = 0;
	int blinkAlpha = 0;
	int blinkPhase = 0;
	int blinkHold = 0;
	int titleVariant = 0;
	int titleMode = 0;
	int titleCursor = 0;
	int titleAnim = 0;
	int titleFade = 0;
	int touchActive = 0;
	int touchLock = 0;
	int inputWait = 0;
	int waitFlag = 0;
	int eventLock = 0;
	int inputLock = 0;
	int touchCount = 0;
	int inputHold = 0;
	int inputReady = 0;
	int frameFlag = 0;
	int savedScene = 0;
	int fieldSubMode = 0;
	int windowState = 0;
	int settingsChanged = 0;
	int menuRedraw = 0;
	int menuScroll = 0;
	int statusFlag = 0;
	int hitFlag = 0;
	int returnFlag = 0;
	int loadFlag = 0;
	int lastCommand = 0;
	int talkPage = 0;
	int talkNpc = 0;
	int talkStep = 0;
	int talkResult = 0;
	int talkEnd = 0;
	int talkChoice = 0;
	int optionState = 0;
	int optionCursor = 0;
	int controlState = 0;
	int touchHold = 0;
	int statusMenuState = 0;
	static int titleState = 0;
	static int renderFlag = 0;
	static int eventWait = 0;
	int updateRequested = 0;
	int layoutOriginX;
	int layoutOriginY;
	int clearRequested = 0;
	int promptCounter = 0;
	int repeatCounter = 0;
	int remainingCount = 0;
	int frameInterval = 0;
	int extraDelay = 0;
	int busyState = 0;
	int effectTimer = 0;
	int transitionLock = 0;
	int flashCounter = 0;
	int flashState = 0;
	int texturesLoaded = 0;
	long frameStartTime = 0;
	long sleepTime = 0;
	int textCursor;
	int textLength;
	int textStep = 1;
	int textStepState;
	int textFrameCounter;
	int textSpeedLevel;
	int nextAction;
	int messageId;
	int sceneStep;
	static int scriptStep;
	int scriptLine;
	int nextMessageId;
	int eventAnimation;
	int eventBusy;
	int pendingEvent;
	int eventCounter;
	String menuLabel1 = "";
	String menuLabel2 = "";
	String menuLabel3 = "";
	int[] messageStateFlags = new int[10];
	int[] messageFlags = new int[8];
	int textVisible;
	int captionCounter;
	int fadeCounter;
	int fadeAlpha;
	int choiceState;
	int choiceStep;
	int choiceFirstTarget;
	int choiceSecondTarget;
	int choiceCursor;
	int choiceX;
	int choiceY;
	String[] choiceTexts = new String[3];
	int defaultChoice;
	int selectedChoice;
	int optionTextId;
	int answerWait;
	int waitState;
	int messagePage;
	int messagePageCount;
	int messageSkipMode;
	int messagePos;
	int messageCursor;
	int speaker;
	String speakerName = "";
	String messageText = "";
	int noticeType;
	String[] itemText = {"", "", ""};
	int itemPopup;
	int[] itemCounts = new int[10];
	int[] shopItems = new int[20];
	int[] storyFlags = new int[10];
	int[] questProgress = new int[20];
	int[] requestGoal = {5, 5, 5, 5, 5, 5};
	int sceneProgress;
	int progressMax;
	int[] rescueFlags = new int[10];
	int[] villageTalk = new int[30];
	int[] targetEventFlags = new int[30];
	int[] itemStates = new int[10];
	int extraMode;
	int exStage;
	boolean exFirst = true;
	int exSaveData;
	int clearData;
	int rank;
	int requestSound = 1;
	int saveAnim;
	int currentBgm;
	int bgmFlag;
	int bossBgm;
	int fieldBgmId;
	int playState;
	int musicStopState;
	int fadeOutCounter;
	int resumeSoundPlayed;
	int effectSound;
	int systemVolume;
	int pendingVolume;
	int defaultVolume;
	int volumeRestoreCounter;
	int muteState;
	int currentQuest;
	int openingShown;
	int chapter;
	int tileCol;
	int tileRow;
	int tileSheet;
	int areaId;
	int worldPoint;
	int warpMode;
	int warpX;
	int warpY;
	int warpStart;
	int walkDirection;
	int playerMoveSteps = 12;
	int moveAllowed;
	int moveRequest;
	int stepRemainX;
	int stepRemainY;
	int pendingSteps;
	int walkAnim;
	int walkTimer;
	int frameMoveX;
	int frameMoveY;
	int offsetStep;
	int yMove;
	int collideFlag;
	int collisionLevel;
	int targetActive;
	int targetX;
	int targetY;
	int autoWalkState;
	int turnPending;
	int turnPose;
	int lastPose;
	int poseFrame;
	int animOffsetX;
	int animOffsetY;
	int actionPhase;
	int actionTimer;
	int actionCounter;
	int animCounter;
	int animationFrame;
	int chaseMode;
	int cellIndex;
	int actorState;
	int stageState;
	int stageReady;
	int mapLayer;
	int mapNumber;
	int mapVariant;
	int shakeX;
	int shakeY;
	int[] cellFlags = new int[30];
	int[] animEnabled = new int[6];
	int[] animFrameOffsets = new int[6];
	int[] animSpeeds = new int[6];
	int npcCount;
	int savedCharState;
	int touchedChar;
	int playerCustom;
	int playerCustomWidth;
	int playerCustomHeight;
	int playerCustomFrame;
	int playerCustomSrcY;
	int playerCustomOffsetX;
	int playerCustomOffsetY;
	int[] npcX = new int[30];
	int[] npcY = new int[30];
	int[] npcVisible = new int[30];
	int[] npcSpriteType = new int[30];
	int[] npcSpriteRow = new int[30];
	int[] npcType = new int[30];
	int[] npcEvent = new int[30];
	int[] npcMoving = new int[30];
	int[] npcDirection = new int[30];
	int[] npcBusy = new int[30];
	int[] npcMoveCounter = new int[30];
	int[] npcMoveState = new int[30];
	int[] npcAnimFrame = new int[30];
	int[] npcFastMove = new int[30];
	int[] npcTalking = new int[30];
	int[] npcAltFlag = new int[30];
	int[] npcCharId = new int[30];
	int[] npcState = new int[30];
	int[] npcBaseFacing = new int[30];
	int[] npcFlag = new int[30];
	int[] npcStep = new int[30];
	int[] npcTargetX = new int[30];
	int[] npcTargetY = new int[30];
	int[] npcPriority = new int[30];
	int[] npcMap = new int[30];
	int[] npcLocked = new int[30];
	int[] npcCustomWidth = new int[30];
	int[] npcCustomHeight = new int[30];
	int[] npcCustomFrame = new int[30];
	int[] npcCustomSrcY = new int[30];
	int[] npcCustomOffsetX = new int[30];
	int[] npcCustomOffsetY = new int[30];
	int[] charOffsetX = new int[30];
	int[] charOffsetY = new int[30];
	int[] charSize = new int[30];
	int[] charCounter = new int[30];
	int[] charEventType = new int[30];
	int[] charEventFlag = new int[30];
	int[] charRoutine = new int[30];
	int[] charGhostFlag = new int[30];
	int[] charHit = new int[30];
	int[] actorStates = new int[30];
	/**
	 * One entry per NPC slot, matching the 30-element npc arrays, each starting at 12 like
	 * playerMoveSteps.
	 */
	int[] npcMoveSteps = {12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12};
	int[] objectX = new int[10];
	int[] objectY = new int[10];
	int[] objectSrcX = new int[10];
	int[] objectSrcY = new int[10];
	int[] objectWidth = new int[10];
	int[] objectHeight = new int[10];
	int[] objectVisible = new int[10];
	int[] effectListX = new int[10];
	int[] effectListY = new int[10];
	int[] effectW = new int[10];
	int[] effectH = new int[10];
	int effectX;
	int effectY;
	int effectWidth;
	int effectHeight;
	int effectSrcX;
	int effectSrcY;
	int effectMode;
	int effectCounter;
	int effectState;
	int effectCount;
	int effectFlag;

	/**
	 * Builds and shows a two-button notice dialog on currentActivity. The positive button goes to
	 * an OpenAppListListener given this activity, and the negative one to a DismissListener.
	 * onCreate uses it for push notices whose number is "0".
	 */
	private void showSiteDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("\u30b5\u30a4\u30c8\u3078\u884c\u304f",
				new OpenAppListListener(this));
		builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", new DismissListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Thin wrapper: both arguments pass straight through as width and height.
	 */
	private ViewGroup.LayoutParams createLayoutParams(int wrapContent, int wrapContent2) {
		return new ViewGroup.LayoutParams(wrapContent, wrapContent2);
	}

	/**
	 * Shows a non-cancelable progress dialog unless one already exists. A second call keeps the
	 * first dialog and its message and only sets progressShowing again.
	 */
	static void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(currentActivity);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		progressShowing = true;
	}

	/**
	 * Built like showSiteDialog, but the positive button goes to an UpdateListener. onCreate picks
	 * it for push notices with a number other than "0".
	 */
	private void showUpdateDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3059\u308b",
				new UpdateListener(this));
		builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", new DismissListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Two-button dialog whose buttons go to a SetModeOneListener and a SetModeTwoListener, each
	 * given this activity.
	 */
	final void showStartDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("\u306f\u3058\u3081\u304b\u3089",
				new SetModeOneListener(this));
		builder.setNegativeButton("\u3064\u3065\u304d\u304b\u3089", new SetModeTwoListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Static, so it relies on currentActivity. dispatchKeyEvent opens it on each back-key press,
	 * and its listeners are built without an activity reference.
	 */
	private static void showExitDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("\u306f\u3044", new ExitDialogListener());
		builder.setNegativeButton("\u3044\u3044\u3048", new DismissListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Can be called when no dialog is up, in which case it only clears progressShowing. onResume
	 * calls it so that a dialog left from before a pause does not stay on screen.
	 */
	static void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressShowing = false;
	}

	// Maps a touch position to the button region of the current screen
	void onTouchHit(int x, int y) {
		float scale = scaleFactor;
		touchRegion = 0;
		// Title screen. With screenWidth 720, screenHeight 1280 and scale 1.125, the first button
		// spans x 90 to 630 and y 642 (640 + 2) to 732 (640 + (int) 92.25).
		if (screenState == 0) {
			if (x >= screenWidth / 2 - (int) (240.0F * scale)
					&& x <= screenWidth / 2 + (int) (240.0F * scale)
					&& y >= screenHeight / 2 + (int) (2.0F * scale)
					&& y <= screenHeight / 2 + (int) (82.0F * scale)) {
				hitIndex = 0;
				touchRegion = 8;
				return;
			}
			if (continueFlag > 0
					&& x >= screenWidth / 2 - (int) (240.0F * scale)
					&& x <= screenWidth / 2 + (int) (240.0F * scale)
					&& y >= screenHeight / 2 + (int) (92.0F * scale)
					&& y <= screenHeight / 2 + (int) (172.0F * scale)) {
				hitIndex = 1;
				touchRegion = 8;
				return;
			}
			if (exStage > 0
					&& x >= screenWidth / 2 - (int) (280.0F * scale)
					&& x <= screenWidth / 2 - (int) (30.0F * scale)
					&& y >= screenHeight / 2 + (int) (310.0F * scale)
					&& y <= screenHeight / 2 + (int) (490.0F * scale)) {
			hitIndex = 4;
			touchRegion = 8;
			return;
			}
			// A top-right square 120 units on a side gives hitIndex 2, and the lower-left
			// rectangle after it gives hitIndex 3.
			if (x >= screenWidth / 2 + (int) (190.0F * scale)
					&& x <= screenWidth / 2 + (int) (310.0F * scale)
					&& y >= screenHeight / 2 - (int) (558.0F * scale)
					&& y <= screenHeight / 2 - (int) (438.0F * scale)) {
					hitIndex = 2;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 - (int) (300.0F * scale)
					&& x <= screenWidth / 2 - (int) (60.0F * scale)
					&& y >= screenHeight / 2 + (int) (182.0F * scale)
					&& y <= screenHeight / 2 + (int) (292.0F * scale)) {
					hitIndex = 3;
					touchRegion = 8;
				return;
			}
		}
		// Screen 4 has six separate rectangles for hitIndex 0 to 5. Numbers 2, 3 and 4 are 60-unit
		// squares stacked down the right side.
		if (screenState == 4) {
			if (x >= screenWidth / 2 - (int) (255.0F * scale)
					&& x <= screenWidth / 2 - (int) (15.0F * scale)
					&& y >= screenHeight / 2 - (int) (558.0F * scale)
					&& y <= screenHeight / 2 - (int) (438.0F * scale)) {
					hitIndex = 0;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 - (int) (296.0F * scale)
					&& x <= screenWidth / 2 + (int) (174.0F * scale)
					&& y >= screenHeight / 2 + (int) (390.0F * scale)
					&& y <= screenHeight / 2 + (int) (560.0F * scale)) {
					hitIndex = 1;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 + (int) (208.0F * scale)
					&& x <= screenWidth / 2 + (int) (268.0F * scale)
					&& y >= screenHeight / 2 - (int) (308.0F * scale)
					&& y <= screenHeight / 2 - (int) (248.0F * scale)) {
					hitIndex = 2;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 + (int) (208.0F * scale)
					&& x <= screenWidth / 2 + (int) (268.0F * scale)
					&& y >= screenHeight / 2 - (int) (68.0F * scale)
					&& y <= screenHeight / 2 - (int) (8.0F * scale)) {
					hitIndex = 3;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 + (int) (208.0F * scale)
					&& x <= screenWidth / 2 + (int) (268.0F * scale)
					&& y >= screenHeight / 2 + (int) (218.0F * scale)
					&& y <= screenHeight / 2 + (int) (278.0F * scale)) {
					hitIndex = 4;
					touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 + (int) (180.0F * scale)
					&& x <= screenWidth / 2 + (int) (310.0F * scale)
					&& y >= screenHeight / 2 + (int) (426.0F * scale)
					&& y <= screenHeight / 2 + (int) (556.0F * scale)) {
					hitIndex = 5;
					touchRegion = 8;
				return;
			}
		}
		// On screen 5, menuChoice 0 and 1 are the two halves of a row above centre, and the rest
		// depends on subPage. SubPages 1 and 2 share the same left and right rectangles for
		// pageIndex 0 and 1. On subPage 0, a touch exactly on y = 20 units, the shared edge of
		// choices 2 and 3, picks 2 because that rectangle is tested first.
		if (screenState == 5) {
			if (x >= screenWidth / 2 - (int) (290.0F * scale)
					&& x <= screenWidth / 2 - (int) (5.0F * scale)
					&& y >= screenHeight / 2 - (int) (150.0F * scale)
					&& y <= screenHeight / 2 - (int) (100.0F * scale)) {
				menuChoice = 0;
				touchRegion = 8;
				return;
			}
			if (x >= screenWidth / 2 + (int) (10.0F * scale)
					&& x <= screenWidth / 2 + (int) (280.0F * scale)
					&& y >= screenHeight / 2 - (int) (150.0F * scale)
					&& y <= screenHeight / 2 - (int) (100.0F * scale)) {
				menuChoice = 1;
				touchRegion = 8;
				return;
			}
			if (subPage == 0
					&& x >= screenWidth / 2 - (int) (130.0F * scale)
					&& x <= screenWidth / 2 + (int) (130.0F * scale)
					&& y >= screenHeight / 2 - (int) (90.0F * scale)
					&& y <= screenHeight / 2 + (int) (20.0F * scale)) {
				menuChoice = 2;
				touchRegion = 8;
				return;
			}
			if (subPage == 1
					&& x >= screenWidth / 2 - (int) (102.0F * scale)
					&& x <= screenWidth / 2 + (int) (6.0F * scale)
					&& y >= screenHeight / 2 + (int) (64.0F * scale)
					&& y <= screenHeight / 2 + (int) (98.0F * scale)) {
				pageIndex = 0;
				touchRegion = 8;
				return;
			}
			if (subPage == 1
					&& x >= screenWidth / 2 + (int) (6.0F * scale)
					&& x <= screenWidth / 2 + (int) (114.0F * scale)
					&& y >= screenHeight / 2 + (int) (64.0F * scale)
					&& y <= screenHeight / 2 + (int) (98.0F * scale)) {
				pageIndex = 1;
				touchRegion = 8;
				return;
			}
			// SubPage 4 has a single centred button, 88 units wide, that reports pageIndex 0.
			if (subPage == 4
					&& x >= screenWidth / 2 - (int) (44.0F * scale)
					&& x <= screenWidth / 2 + (int) (44.0F * scale)
					&& y >= screenHeight / 2 + (int) (64.0F * scale)
					&& y <= screenHeight / 2 + (int) (106.0F * scale)) {
				pageIndex = 0;
				touchRegion = 8;
				return;
			}
			if (subPage == 0
					&& x >= screenWidth / 2 - (int) (270.0F * scale)
					&& x <= screenWidth / 2 + (int) (270.0F * scale)
					&& y >= screenHeight / 2 + (int) (20.0F * scale)
					&& y <= screenHeight / 2 + (int) (130.0F * scale)) {
				menuChoice = 3;
				touchRegion = 8;
				return;
			}
			if (subPage == 2
					&& x >= screenWidth / 2 - (int) (102.0F * scale)
					&& x <= screenWidth / 2 + (int) (6.0F * scale)
					&& y >= screenHeight / 2 + (int) (64.0F * scale)
					&& y <= screenHeight / 2 + (int) (98.0F * scale)) {
				pageIndex = 0;
				touchRegion = 8;
				return;
			}
			if (subPage == 2
					&& x >= screenWidth / 2 + (int) (6.0F * scale)
					&& x <= screenWidth / 2 + (int) (114.0F * scale)
					&& y >= screenHeight / 2 + (int) (64.0F * scale)
					&& y <= screenHeight / 2 + (int) (98.0F * scale)) {
				pageIndex = 1;
				touchRegion = 8;
				return;
			}
		}
		// Screen 3 has three layouts chosen by menuMode. Mode 0 has two lower buttons gated by
		// pageIndex and two panels on the right, mode 1 has edge arrows, four tabs and a centre
		// square, and mode 2 treats the whole layout as one button.
		if (screenState == 3) {
			if (menuMode == 0) {
				if (pageIndex > 0
						&& x >= screenWidth / 2 - (int) (152.0F * scale)
						&& x <= screenWidth / 2 - (int) (48.0F * scale)
						&& y >= screenHeight / 2 + (int) (248.0F * scale)
						&& y <= screenHeight / 2 + (int) (314.0F * scale)) {
					menuChoice = 1;
					touchRegion = 8;
					return;
				}
				// lastRequest / 2 is integer division. With lastRequest 5 it is 2, so this button
				// only responds on pages 0 and 1.
				if (pageIndex < lastRequest / 2
						&& x >= screenWidth / 2 - (int) (16.0F * scale)
						&& x <= screenWidth / 2 + (int) (88.0F * scale)
						&& y >= screenHeight / 2 + (int) (248.0F * scale)
						&& y <= screenHeight / 2 + (int) (314.0F * scale)) {
					menuChoice = 2;
					touchRegion = 8;
					return;
				}
				// The two right-side panels are each 170 by 160 units, one above centre and one
				// across it.
				if (x >= screenWidth / 2 + (int) (68.0F * scale)
						&& x <= screenWidth / 2 + (int) (238.0F * scale)
						&& y >= screenHeight / 2 - (int) (332.0F * scale)
						&& y <= screenHeight / 2 - (int) (172.0F * scale)) {
					menuChoice = 3;
					touchRegion = 8;
					return;
				}
				if (x >= screenWidth / 2 + (int) (68.0F * scale)
						&& x <= screenWidth / 2 + (int) (238.0F * scale)
						&& y >= screenHeight / 2 - (int) (2.0F * scale)
						&& y <= screenHeight / 2 + (int) (158.0F * scale)) {
					menuChoice = 4;
					touchRegion = 8;
					return;
				}
			}
			if (menuMode == 2) {
				// Any touch inside the layout counts as menuChoice 1 here. It reads scaleFactor
				// directly, which is the same value as scale.
				if (x >= screenWidth / 2 - (int) (320.0F * scaleFactor)
						&& x <= screenWidth / 2 + (int) (320.0F * scaleFactor)
						&& y >= screenHeight / 2 - (int) (568.0F * scaleFactor)
						&& y <= screenHeight / 2 + (int) (568.0F * scaleFactor)) {
					menuChoice = 1;
					touchRegion = 8;
					return;
				}
			}
			if (menuMode == 1) {
				// The arrows are 50-unit strips on the outer edges, 200 units tall, and are tested
				// before the tab strip whose height they span.
				if (scrollTop > 0
						&& x >= screenWidth / 2 - (int) (320.0F * scale)
						&& x <= screenWidth / 2 - (int) (270.0F * scale)
						&& y >= screenHeight / 2 + (int) (224.0F * scale)
						&& y <= screenHeight / 2 + (int) (424.0F * scale)) {
					menuChoice = 1;
					touchRegion = 8;
					return;
				}
				// The right arrow responds only while scrollTop is below 6; the left one only
				// while it is above 0.
				if (scrollTop < 6
						&& x >= screenWidth / 2 + (int) (270.0F * scale)
						&& x <= screenWidth / 2 + (int) (320.0F * scale)
						&& y >= screenHeight / 2 + (int) (224.0F * scale)
						&& y <= screenHeight / 2 + (int) (424.0F * scale)) {
					menuChoice = 2;
					touchRegion = 8;
					return;
				}
				if (x >= screenWidth / 2 - (int) (240.0F * scale)
						&& x <= screenWidth / 2 + (int) (240.0F * scale)
						&& y >= screenHeight / 2 + (int) (264.0F * scale)
						&& y <= screenHeight / 2 + (int) (364.0F * scale)) {
					// Four tabs 100 units wide on a 124-unit pitch. Tab i spans i * 124 - 240 to i
					// * 124 - 140, so tab 2 covers 8 to 108. A touch in a 24-unit gap matches the
					// outer strip but no tab and returns with touchRegion 0, which keeps the later
					// menuMode 1 check from seeing it.
					for (int i = 0; i < 4; i++) {
						if (x >= screenWidth / 2 + (int) ((i * 124 - 240) * scale)
								&& x <= screenWidth / 2
										+ (int) ((i * 124 - 240 + 100) * scale)
								&& y >= screenHeight / 2 + (int) (264.0F * scale)
								&& y <= screenHeight / 2 + (int) (364.0F * scale)) {
							subPage = i;
							menuChoice = 3;
							touchRegion = 8;
							return;
						}
					}
					return;
				}
			}
			// Reached only when the strip above did not catch the touch. The square spans 160
			// units each way from centre.
			if (menuMode == 1) {
				if (x >= screenWidth / 2 - (int) (160.0F * scale)
						&& x <= screenWidth / 2 + (int) (160.0F * scale)
						&& y >= screenHeight / 2 - (int) (160.0F * scale)
						&& y <= screenHeight / 2 + (int) (160.0F * scale)) {
					menuChoice = 4;
					touchRegion = 8;
					return;
				}
			}
		}
		if (messageWindow == 1) {
			if (x >= screenWidth / 2 - (int) (320.0F * scaleFactor)
					&& x <= screenWidth / 2 + (int) (320.0F * scaleFactor)
					&& y >= screenHeight / 2 - (int) (40.0F * scaleFactor)
					&& y <= screenHeight / 2 + (int) (440.0F * scaleFactor)) {
				touchRegion = 8;
				return;
			}
		}
		if (screenState == 10 && keyType == 0) {
			// With keyType 0, hit1 reports 8 and hit2 to hit5 report 2 to 5. Each edge is
			// multiplied by hitScale and then by scale before being added to the centre.
			if (x >= screenWidth / 2 + (int) (hit1X * hitScale * scale)
					&& x <= screenWidth / 2 + (int) ((hit1X + hit1W) * hitScale
							* scale)
					&& y >= screenHeight / 2 + (int) (hit1Y * hitScale * scale)
					&& y <= screenHeight / 2 + (int) ((hit1Y + hit1H) * hitScale
							* scale)) {
				touchRegion = 8;
				return;
			}
		}
		if (screenState == 10 && keyType == 0) {
			if (x >= screenWidth / 2 + (int) (hit2X * hitScale * scale)
					&& x <= screenWidth / 2 + (int) ((hit2X + hit2W) * hitScale
							* scale)
					&& y >= screenHeight / 2 + (int) (hit2Y * hitScale * scale)
					&& y <= screenHeight / 2 + (int) ((hit2Y + hit2H) * hitScale
							* scale)) {
				touchRegion = 2;
				return;
			}
		}
		if (screenState == 10 && keyType == 0) {
			if (x >= screenWidth / 2 + (int) (hit3X * hitScale * scale)
					&& x <= screenWidth / 2 + (int) ((hit3X + hit3W) * hitScale
							* scale)
					&& y >= screenHeight / 2 + (int) (hit3Y * hitScale * scale)
					&& y <= screenHeight / 2 + (int) ((hit3Y + hit3H) * hitScale
							* scale)) {
				touchRegion = 3;
				return;
			}
		}
		if (screenState == 10 && keyType == 0) {
			if (x >= screenWidth / 2 + (int) (hit4X * hitScale * scale)
					&& x <= screenWidth / 2 + (int) ((hit4X + hit4W) * hitScale
							* scale)
					&& y >= screenHeight / 2 + (int) (hit4Y * hitScale * scale)
					&& y <= screenHeight / 2 + (int) ((hit4Y + hit4H) * hitScale
							* scale)) {
				touchRegion = 4;
				return;
			}
		}
		if (screenState == 10 && keyType == 0) {
			if (x >= screenWidth / 2 + (int) (hit5X * hitScale * scale)
					&& x <= screenWidth / 2 + (int) ((hit5X + hit5W) * hitScale
							* scale)
					&& y >= screenHeight / 2 + (int) (hit5Y * hitScale * scale)
					&& y <= screenHeight / 2 + (int) ((hit5Y + hit5H) * hitScale
							* scale)) {
				touchRegion = 5;
				return;
			}
		}
		// hit6..hit8 apply on every screen above 0, each only while its counter is positive and
		// no tap target is set. hit8 reports 9; 8 is the button code used above.
		if (screenState > 0 && stageNo > 0
				&& targetActive == 0
				&& x >= screenWidth / 2 + (int) (hit6X * hitScale * scale)
				&& x <= screenWidth / 2 + (int) ((hit6X + hit6W) * hitScale
						* scale)
				&& y >= screenHeight / 2 + (int) (hit6Y * hitScale * scale)
				&& y <= screenHeight / 2 + (int) ((hit6Y + hit6H) * hitScale
						* scale)) {
			touchRegion = 6;
			return;
		}
		if (screenState > 0 && poisonTurns > 0 && targetActive == 0
				&& x >= screenWidth / 2 + (int) (hit7X * hitScale * scale)
				&& x <= screenWidth / 2 + (int) ((hit7X + hit7W) * hitScale
						* scale)
				&& y >= screenHeight / 2 + (int) (hit7Y * hitScale * scale)
				&& y <= screenHeight / 2 + (int) ((hit7Y + hit7H) * hitScale
						* scale)) {
			touchRegion = 7;
			return;
		}
		if (screenState > 0 && sleepTurns > 0 && targetActive == 0
				&& x >= screenWidth / 2 + (int) (hit8X * hitScale * scale)
				&& x <= screenWidth / 2 + (int) ((hit8X + hit8W) * hitScale
						* scale)
				&& y >= screenHeight / 2 + (int) (hit8Y * hitScale * scale)
				&& y <= screenHeight / 2 + (int) ((hit8Y + hit8H) * hitScale
						* scale)) {
			touchRegion = 9;
			return;
		}
		// In tap mode (keyType 1) the whole layout is a grid of 36-unit cells. While a tap target
		// is set the touch reports 21 and no cell.
		if (screenState == 10 && keyType == 1 && messageWindow == 0) {
			if (x >= screenWidth / 2 - (int) (320.0F * scale)
					&& x <= screenWidth / 2 + (int) (320.0F * scale)
					&& y >= screenHeight / 2 - (int) (568.0F * scale)
					&& y <= screenHeight / 2 + (int) (568.0F * scale)) {
				if (targetActive == 0) {
					// The pixel offset is halved with integer division, divided by scaleFactor,
					// shifted by 10 units and split into 36-unit cells. With screenWidth 1080 and
					// scaleFactor 1.5, x = 756 gives 216, then 108, then 72, then 82, and 82 / 36
					// = cell 2.
					cellCol = (int) ((x - screenWidth / 2) / 2 / scaleFactor + 10.0F) / 36;
					// Rows use the same steps with a 34-unit shift instead of 10.
					cellRow = (int) ((y - screenHeight / 2) / 2 / scaleFactor + 34.0F) / 36;
					// Java integer division truncates toward zero, so negative positions are moved
					// one cell further. For example, x = 300 gives -120 / 1.5 + 10 = -70, then -70
					// / 36 = -1, then -2.
					if ((x - screenWidth / 2) / 2 / scaleFactor + 10.0F < 0.0F) {
						cellCol--;
					}
					if ((y - screenHeight / 2) / 2 / scaleFactor + 34.0F < 0.0F) {
						cellRow--;
					}
					touchRegion = 20;
				} else {
					touchRegion = 21;
				}
				return;
			}
        }
		if (x >= screenWidth / 2 - (int) (320.0F * scaleFactor)
				&& x <= screenWidth / 2 + (int) (320.0F * scaleFactor)
				&& y >= screenHeight / 2 - (int) (568.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (568.0F * scaleFactor)
				&& screenState == 20) {
			touchRegion = 8;
			return;
        }
		// Three more title-screen buttons, each 70 by 50 units, sit side by side along the bottom
		// left (hitIndex 5, 6 and 7), followed by a wide one at the top left (8).
		if (x >= screenWidth / 2 - (int) (310.0F * scaleFactor)
				&& x <= screenWidth / 2 - (int) (240.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (490.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (540.0F * scaleFactor)
				&& screenState == 0) {
			hitIndex = 5;
			touchRegion = 8;
			return;
        }
		if (x >= screenWidth / 2 - (int) (240.0F * scaleFactor)
				&& x <= screenWidth / 2 - (int) (170.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (490.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (540.0F * scaleFactor)
				&& screenState == 0) {
			hitIndex = 6;
			touchRegion = 8;
			return;
        }
		if (x >= screenWidth / 2 - (int) (170.0F * scaleFactor)
				&& x <= screenWidth / 2 - (int) (100.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (490.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (540.0F * scaleFactor)
				&& screenState == 0) {
			hitIndex = 7;
			touchRegion = 8;
			return;
        }
		if (x >= screenWidth / 2 - (int) (310.0F * scaleFactor)
				&& x <= screenWidth / 2 - (int) (110.0F * scaleFactor)
				&& y >= screenHeight / 2 - (int) (558.0F * scaleFactor)
				&& y <= screenHeight / 2 - (int) (442.0F * scaleFactor)
				&& screenState == 0) {
			hitIndex = 8;
			touchRegion = 8;
			return;
        }
		// On screen 6 with subScreen 14, two buttons sit side by side below centre (hitIndex 1 and
		// 2) and a larger one sits lower right (0).
		if (x >= screenWidth / 2 - (int) (90.0F * scaleFactor)
				&& x <= screenWidth / 2 - (int) (1.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (160.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (240.0F * scaleFactor)
				&& screenState == 6 && subScreen == 14
				 ) {
			hitIndex = 1;
			touchRegion = 8;
			return;
		}
		if (x >= screenWidth / 2 + (int) (25.0F * scaleFactor)
				&& x <= screenWidth / 2 + (int) (95.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (160.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (240.0F * scaleFactor)
				&& screenState == 6 && subScreen == 14
                 ) {
			hitIndex = 2;
			touchRegion = 8;
			return;
		}
		if (x >= screenWidth / 2 + (int) (140.0F * scaleFactor)
				&& x <= screenWidth / 2 + (int) (280.0F * scaleFactor)
				&& y >= screenHeight / 2 + (int) (348.0F * scaleFactor)
				&& y <= screenHeight / 2 + (int) (478.0F * scaleFactor)
				&& screenState == 6 && subScreen == 14
                 ) {
			hitIndex = 0;
			touchRegion = 8;
			return;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				showExitDialog("\u78ba\u8a8d", "\u30a2\u30d7\u30ea\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f");
				result = true;
			}
		}
		if (result == false) {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before any content is set, which is why the view setup
		// follows it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// Lets the hardware volume keys change the music stream while this activity is in front;
		// onKeyUp reads that same stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		glView = new GLSurfaceView(this);
		// The renderer receives this activity as both constructor arguments and is attached to the
		// view before the view goes into the layout.
		renderer = new GameRenderer(this, this);
		glView.setRenderer(renderer);

		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		rootLayout.addView(glView,
				createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// The display size in pixels goes into both the renderer's offsetX and offsetY and the
		// static screenWidth and screenHeight, which onTouchHit centres every rectangle on.
		Display display = getWindowManager().getDefaultDisplay();
		renderer.offsetX = display.getWidth();
		renderer.offsetY = display.getHeight();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		setContentView(rootLayout);

		// Must be set before the push dialogs below, which are built on currentActivity.
		currentActivity = this;

		adView = new AdView(this);

		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.f);
		// Hidden until the renderer sends "showBAN", as bannerShown says.
		adView.setVisibility(View.INVISIBLE);

		// The ad gets its own FrameLayout, added as an extra content layer, so it sits top-centre
		// over the GL view instead of taking space from it.
		FrameLayout layout = new FrameLayout(currentActivity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		layout.addView(adView);
		addContentView(layout, params);

		// Push state comes from the private "push" preferences. FROM_PUSH is written back as false
		// with commit(), a synchronous write, so the notice shows only once for each time the flag
		// is set.
		SharedPreferences pref = getSharedPreferences("push", Context.MODE_PRIVATE);
		fromPush = pref.getBoolean("FROM_PUSH", false);
		pushNo = pref.getString("PUSH_NO", "0");
		pushText = pref.getString("PUSH_TEXT", "\u307f\u3069\u308a\u30a2\u30d7\u30ea\u304b\u3089\u306e\u304a\u77e5\u3089\u305b\u3067\u3059\u266a");
		if (fromPush) {
			pushOpened = 1;
			SharedPreferences pref0 = getSharedPreferences("push", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref0.edit();
			editor.putBoolean("FROM_PUSH", false);
			editor.commit();
			if (pushNo.equals("0")) {
				showSiteDialog("\u304a\u77e5\u3089\u305b", pushText);
			} else {
				showUpdateDialog("\u304a\u77e5\u3089\u305b", pushText);
			}
		}
		new AdModeFetchTask(this, this).execute("get_admode");
		adHandler = new AdMessageHandler(this);

	}

	@Override
	public void onDestroy() {
		AdManager.release();
		adView.a();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_BACK:
			if (screenState != 50 && backPressed == 0) {
				backPressed = 1;
			}
			break;
		default:
			result = super.onKeyDown(keyCode, keyEvent);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Reading on key up picks up the volume after the system has applied the change.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP | keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			savedVolume = currentVolume;
		}
		// Any key release, not only back, clears the latch so the next back press counts again.
		backPressed = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The player is stopped before release, and its completion listener is removed first
			// so that no callback refers to it afterwards.
			bgmPlayer.stop();
			bgmPlayer.setOnCompletionListener(null);
			bgmPlayer.release();
			bgmPlayer = null;
		} catch (Exception e) {
		}
		// Tells onResume that a pause happened, so it asks for the track again only after a real
		// pause.
		pauseCount = 1;
		adView.b();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();


		// Dismisses any progress dialog left from before the pause and turns touch hit testing
		// back on.
		hideProgress();
		pausedFlag = 0;

		if (pauseCount > 0)
		{
			bgmId = currentBgm;
			pauseCount = 0;
		}
		adView.c();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchAction = event.getAction();
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		if (animSpeedL == 0 && menuOpen == 0 && pausedFlag == 0 && resultCode == 0) {
			onTouchHit(touchX, touchY);
		}
		if (touchAction == MotionEvent.ACTION_DOWN) {
			// A down on any region records it as both pressRegion and prevRegion and raises
			// updateRequested. Codes 1 to 21 also go to lastRegion.
			if (touchRegion > 0) {
				pressRegion = touchRegion;
				prevRegion = touchRegion;
				updateRequested = 1;
			}
			if (touchRegion > 0 && touchRegion < 22) {
				lastRegion = touchRegion;
			}
			if (touchRegion == 15) {
				holdTicks = 1;
			}
			// Cleared at once, so a skipped hit test on the next event sees 0 rather than this
			// press.
			touchRegion = 0;
			touchState = 0;
		}
		else if (touchAction == MotionEvent.ACTION_UP
				|| touchAction == MotionEvent.ACTION_CANCEL) {
			if (touchRegion > 0 && touchRegion < 8) {
				for (int i = 0; i < 10; i++) {
					if (firstRegion == 0) {
						firstRegion = touchRegion;
						break;
					}
				}
			}
			// A release on the hit6 area gives region 6, which is not listed, so moveDirection
			// becomes 99, just as it does for a release outside any region.
			if (screenState > 0) {
				if (touchRegion == 1) {
					moveDirection = 1;
				} else if (touchRegion == 2) {
					moveDirection = 2;
				} else if (touchRegion == 3) {
					moveDirection = 3;
				} else if (touchRegion == 4) {
					moveDirection = 4;
				} else if (touchRegion == 5) {
					moveDirection = 5;
				} else if (touchRegion == 7) {
					moveDirection = 7;
				} else {
					moveDirection = 99;
				}
			}
			// A release resets all press state, ends any hold and raises clearRequested.
			clearRequested = 1;
			holdTicks = 0;
			lastRegion = 0;
			touchRegion = 0;
			touchState = 0;
			swipeCount = 0;
			battleFlag = 0;
			pressRegion = 0;
			prevRegion = 0;
		}
		else if (touchAction == MotionEvent.ACTION_MOVE) {
			// During a drag, lastRegion follows the finger, and region 15 starts repeating into
			// pressRegion once holdTicks is 3 or more.
			lastRegion = touchRegion;
			if (holdTicks >= 3 && touchRegion == 15) {
				pressRegion = touchRegion;
			}
            // On screen 10 with keyType 0, and with no animation, menu or message in the way and
            // input unlocked, sliding between the hit2..hit5 areas moves pressRegion with the
            // finger. Sliding anywhere else clears it when the press began on a region.
            if (screenState == 10 && keyType == 0 && animSpeedL == 0 && menuOpen == 0
                    && messageWindow == 0) {
                if (inputLocked == 0) {
                    if (keyType == 0) {
                        if (touchRegion == 2) {
                            pressRegion = 2;
                        } else if (touchRegion == 3) {
                            pressRegion = 3;
                        } else if (touchRegion == 4) {
                            pressRegion = 4;
                        } else if (touchRegion == 5) {
                            pressRegion = 5;
                        } else {
                            if (prevRegion > 0) {
                                pressRegion = 0;
                            }
                        }
                        updateRequested = 1;
                    }
                }
            }
        }
		// Reports every touch as handled.
		return true;
	}

}
