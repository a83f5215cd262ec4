package cardgame.ui;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The Game class holds the state of the game: the current screen,
 * the texts for the current locale, the loaded images, the deck
 * and the hands of the players.
 * 
 * @see Constants
 * @see GameThread
 * @see GameCanvas
 * @see CardHand
 * 
 */
public class Game extends Constants {
  
  public static boolean introEnabled = true;

  public static Font largeBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
  public static Font largeBoldItalicFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
  public static Font smallMonoBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

  /** The state for the logo screen */
  public static final int SCREEN_LOGO = 0;
  public static final int SCREEN_OPENING = 1;
  public static final int SCREEN_HELP = 2;
  public static final int SCREEN_MENU = 3;
  public static final int SCREEN_PAUSE = 4;
  public static final int SCREEN_TABLE = 5;
  public static final int SCREEN_SCORES = 6;
  
  /** OPTIONS MENU INDEX **/
  public static final int OPTION_INTRODUCTION = 0;
  public static final int OPTION_LEVEL = 1;
  public static final int OPTION_EFFECT = 2;
  public static final int OPTION_START = 3;
  public static final int OPTION_CONTINUE = 4;
  public static final int OPTION_QUIT = 5;
  public static final int OPTION_ON = 6;

  /** The first help line shown */
  public int helpLine = 0;
  /** The cursor of the Options menu */
  public int optionIndex = 0;
  
  
  /** Whether Continue is skipped in the Options menu */
  public boolean continueDisabled = true;
  /** The scores after the hand. */
  public int[] playerTotals = new int[4];
  /** The scores before the hand. */
  public int[] playerScores = new int[4];
  public int[] playerWins = new int[4];

  public int MIN_HAND_SIZE = 3;

  /** The width of a face on the face sheet */
  public int faceWidth = 30;
  /** The height of a face on the face sheet */
  public int faceHeight = 30;
  /** The size of one card drawn from the card sheet */
  public int CARD_WIDTH = 15;
  public int CARD_HEIGHT = 15;
  /** Extra space between the last card and previous card */
  public int cardSpacing = 12;
  /** The x-offsets of the seats' columns on the face sheet */
  public int[] faceOffsetsX = { 0, -faceWidth * 1, -faceWidth * 2, -faceWidth * 3 };
  /** The y-offsets of the result rows on the face sheet */
  public int[] faceOffsetsY = { 0, -faceHeight * 1, -faceHeight * 2 };
  /** The index offset for the selected cards. */
  public int cardSelectOffset = 52;
  /** The distance between two ranks on the card sheet */
  public int rankSpacing = 10;
  /** The distance between two suits on the card sheet */
  public int suitSpacing = 15;
  /** The card sheet's x-offset for each rank, by rank modulo 13 */
  public int[] rankOffsetsX = {
      -rankSpacing*12,0,-rankSpacing*1,-rankSpacing*2,-rankSpacing*3,-rankSpacing*4,-rankSpacing*5,-rankSpacing*6,
      -rankSpacing*7,-rankSpacing*8,-rankSpacing*9,-rankSpacing*10,-rankSpacing*11
  };
  /** The card sheet's y-offset for each suit */
  public int[] suitOffsetsY = { 0, -suitSpacing * 1, -suitSpacing * 2, -suitSpacing * 3 };
  /** The standard dimension of the board. */
  public int tableWidth = 128;
  public int tableHeight = 128;
  /** The x position of each seat's label and cards */
  public int[] seatX = {40, 75, 40, 5};
  /** The y position of each seat's label and cards */
  public int[] seatY = {80, 40, 5, 40};

  /** The current state of the game. */
  public int screenState = SCREEN_LOGO;

  /** The locale of the game */
  String locale = null;
  /** The labels used in the game */
  public static String[] labelTexts = new String[] {
      "Press Any Key", "", " Wins!", "Diamond 3 Please", "Invalid Play",
      "Too Small", "Introduction", "OK", "Pause", "Continue", "Quit", "Options",
      "North", "East", "Player", "West", "Easy", "Normal", "Hard" };
  /** The labels used in Options */
  public static String[] optionTexts = new String[] {
      "Introduction", "Level", "Effect", "Start", "Continue", "Quit", "ON", "OFF" };
      
  /** The texts for the help screen */
  public String[] helpTexts = new String[] {
      "The aim of this game is", "to make the number of",
      "cards of your hand to", "be zero.", "Points will be transfer", "from Losers to Winner.",
      "", "Control:", " UP/2 to Select", " DOWN/8 to Unselect",
      " LEFT/4 to move left", " RIGHT/6 to move right",
      " Green/5 to play", " 1 to sort Suit"," 3 to sort Rank", " Left Button to Pause",
      " Right Button for Option", "", "Points Calculation:",
      "If less than 10 card,", "points deduct will be",
      "the number of card left.", "For 10-12, the points",
      "will be double as penalty.", "For 13, the points will",
      "be tripled.", "", "Suit Order:", "(In accending order)",
      "Diamond, Club, Heart", "Spade", "", "Combinations:",
      "- Single Card", "(In accending order)", "3-10, J, Q, K, A, 2", "",
      "- Two Card:", "(Follow the order of",
      "single card, but must", "be in pair)", "", "- Three Card:", "(Follow the order of",
      "single card, but must", "be 3 of a kind)", "", "- Four Card:", "(Follow the order of",
      "single card, but must", "be 4 of a kind)", "",  "- Five Card:", "(accending order)",
      "1. STRAIGHT", "5 cards in order", "2. FLUSH", "5 cards of same suit",
      "3. FULL HOUSE", "3 card of the same kind", "plus a pair", "4. FOUR OF A KIND",
    "4 card of the same kind", "plus any card", "5. ROYAL FLUSH", "Both a STRAIGHT and a", "FLUSH"};

  public int currentPlayer = NONE;
  public int starter = NONE;
  /** Handle the human player's action */
  PlayerController humanPlayer = null;
  /** Random number generator */
  public static Random random = new Random();
  /** The last time step */
  public long lastTick = 0;
  public boolean dealRequested = false;
  /** The cursor's position */
  public int cursorPosition = 0;
  /** Set by FIRE on the table, to have the selected cards checked */
  public boolean playRequested = false;
  /** The check of the human's play: 1 valid, 0 invalid, -1 too small */
  public int playResult = 1;

  /** The deck of cards */
  Deck deck = new Deck();
  /** The cards of the four seats */
  public Card[][] playedCombos = {new Card[0], new Card[0], new Card[0], new Card[0]};
  /** The hands of the four seats */
  public CardHand[] playerHands = new CardHand[4];
 
  /** The thread handler */
  public GameThread controller = null;
  /** The card table object */
  public GameCanvas canvas = null;
  /** The main game reference */
  public Game gameInstance = null;
  
  Image cardsImage = null;
  Image passImage = null;
  Image logoImage = null;
  Image openingImage = null;
  Image faceImage = null;
  Image tableImage = null;
  

  /** Set by a key once the hand is won, to deal the next one */
  public boolean nextHandRequested = false;
  /** The sound effect switch */
  public static boolean soundEnabled = true;


  /** The first player out of cards in this hand */
  public PlayerThread winner = null;
  /** The players of the four seats, the human first */
  public Vector players = new Vector();
  /** The level: 0 easy, 1 normal, 2 hard */
  public int level = 1;
  /** The passes of the game thread's loop */
  public long tickCount = 0;
  /** Set when a turn is taken, to hand the turn on */
  public boolean turnDone = false; 

  /**
   * Creates a new instance of Game
   */
  public Game() {
    // Set the display locale
    locale = System.getProperty("microedition.locale");
    // The locale is trimmed before comparing. Hong Kong, Taiwan and plain "zh" share one
    // traditional-script text set. Any other value, or no locale, keeps the English arrays.
    if (locale != null && (locale.trim().equals("zh-HK") || locale.trim().equals("zh-TW") || locale.trim().equals("zh"))) {
        // labelTexts and optionTexts are static, so this replaces them for every Game. Each
        // replacement must keep the same length and index order as the English array, because
        // entries are looked up by index.
        labelTexts = new String[] {
            "\u6309\u4efb\u4f55\u9375\u958b\u59cb", "", "\u52dd\u51fa!", "\u8acb\u51fa\u968e\u78da\u4e09", "\u7d44\u5408\u4e0d\u6b63\u78ba",
            "\u968e\u7d1a\u592a\u5c0f", "\u904a\u6232\u6307\u793a", "\u78ba\u5b9a", "\u66ab\u505c", "\u7e7c\u7e8c",
            "\u96e2\u958b\u904a\u6232", "\u529f\u80fd",
            "\u5317\u5bb6", "\u6771\u5bb6", "\u73a9\u5bb6", "\u897f\u5bb6", "\u4f4e", "\u4e2d", "\u9ad8" };
        optionTexts = new String[] {
              "\u904a\u6232\u6307\u793a", "\u96e3\u5ea6", "\u97f3\u6548", "\u958b\u59cb", "\u7e7c\u7e8c", "\u96e2\u958b", "\u958b", "\u95dc"};

        // helpTexts is per instance. Its line count differs from the English version, so code that
        // scrolls it must use its length.
        helpTexts = new String[] {
            "\u6b64\u904a\u6232\u7684\u76ee\u7684\u70ba\u76e1\u5feb", "\u628a\u624b\u4e0a\u7684\u724c\u51fa\u6e05.",
            "\u52dd\u8005\u5c07\u6703\u5f9e\u8ca0\u8005\u53d6\u5f97", "\u5206\u6578.", "",
            "\u904a\u6232\u63a7\u5236:", " \u4e0a/2 \u9078\u64c7", " \u4e0b/8 \u653e\u68c4\u9078\u64c7",
            " \u5de6/4 \u5411\u5de6\u9078\u64c7", " \u53f3/6 \u5411\u53f3\u9078\u64c7", " \u7da0\u9375/5 \u51fa\u724c",
            " 1 \u4f9d\u82b1\u9806\u5e8f", " 3 \u4f9d\u5927\u5c0f\u9806\u5e8f",
            " \u5de6\u529f\u80fd \u66ab\u505c", " \u53f3\u529f\u80fd \u529f\u80fd", "",
            "\u8a08\u5206\u65b9\u6cd5:", "\u5c11\u65bc10\u5f35\u724c\u4ee5\u9918\u4e0b", "\u724c\u6578\u8a08\u7b97.",
            "10-12\u5f35\u724c\u7684\u5206\u6578\u6703", "\u8a08\u4f5c\u5169\u500d.", "13\u5f35\u724c\u7684\u5206\u6578\u6703",
            "\u8a08\u4f5c\u4e09\u500d.", "", "\u82b1\u7684\u5927\u5c0f:", "(\u9806\u5c0f\u81f3\u5927)", "\u968e\u78da,\u6885\u82b1,\u7d05\u5fc3,\u8475",
            "\u7d44\u5408:", "- \u55ae\u5f35", "(\u9806\u5c0f\u81f3\u5927)", "3-10, J, Q, K, A, 2", "",
            "- \u5169\u5f35:", "(\u5927\u5c0f\u4f9d\u55ae\u5f35, \u4e0d\u904e",
            "\u6578\u5b57\u5fc5\u9700\u70ba\u4e00\u5c0d)", "", "- \u4e09\u5f35:",
            "(\u5927\u5c0f\u4f9d\u55ae\u5f35, \u4e0d\u904e", "\u6578\u5b57\u5fc5\u9700\u70ba\u4e09\u5f35\u76f8\u540c)", "",
            "- \u56db\u5f35:", "(\u5927\u5c0f\u4f9d\u55ae\u5f35, \u4e0d\u904e", "\u6578\u5b57\u5fc5\u9700\u70ba\u56db\u5f35\u76f8\u540c)", "",  
        "- \u4e94\u5f35:", "(\u9806\u5c0f\u81f3\u5927)",
        "1. \u86c7", "5\u5f35\u5927\u5c0f\u9023\u7e8c", "2. \u82b1", "5\u5f35\u540c\u82b1",
        "3. \u4fd8", "3 \u5f35\u76f8\u540c\u52a0\u4e00\u5c0d", "4. \u56db\u689d", "4 \u5f35\u76f8\u540c\u52a0\u4e00\u96bb",
        "\u4efb\u610f\u724c", "5. \u540c\u82b1\u9806", "\u53c8\u662f\u86c7\u53c8\u662f\u82b1"};

    } else if (locale != null && locale.trim().equals("zh-CN")) {
        // The simplified-script set must keep the same index order as the arrays above.
        labelTexts = new String[] {
            "\u6309\u4efb\u4f55\u952e\u5f00\u59cb", "", "\u80dc\u51fa!", "\u8bf7\u51fa\u9636\u7816\u4e09", "\u7ec4\u5408\u4e0d\u6b63\u786e",
            "\u9636\u7ea7\u592a\u5c0f", "\u6e38\u620f\u6307\u793a", "\u786e\u5b9a", "\u6682\u505c", "\u7ee7\u7eed",
            "\u79bb\u5f00\u6e38\u620f", "\u529f\u80fd",
            "\u5317\u5bb6", "\u4e1c\u5bb6", "\u73a9\u5bb6", "\u897f\u5bb6", "\u4f4e", "\u4e2d", "\u9ad8" };
        optionTexts = new String[] {
              "\u6e38\u620f\u6307\u793a", "\u96be\u5ea6", "\u97f3\u6548", "\u5f00\u59cb", "\u7ee7\u7eed", "\u79bb\u5f00", "\u5f00", "\u5173"};

        helpTexts = new String[] {
            "\u6b64\u6e38\u620f\u7684\u76ee\u7684\u4e3a\u5c3d\u5feb", "\u628a\u624b\u4e0a\u7684\u724c\u51fa\u6e05.",
            "\u80dc\u8005\u5c06\u4f1a\u4ece\u8d1f\u8005\u53d6\u5f97", "\u5206\u6570.", "",
            "\u6e38\u620f\u63a7\u5236:", " \u4e0a/2 \u9009\u62e9", " \u4e0b/8 \u653e\u5f03\u9009\u62e9",
            " \u5de6/4 \u5411\u5de6\u9009\u62e9", " \u53f3/6 \u5411\u53f3\u9009\u62e9", " \u7eff\u952e/5 \u51fa\u724c",
            " 1 \u4f9d\u82b1\u987a\u5e8f", " 3 \u4f9d\u5927\u5c0f\u987a\u5e8f",
            " \u5de6\u529f\u80fd \u6682\u505c", " \u53f3\u529f\u80fd \u529f\u80fd", "",
            "\u8ba1\u5206\u65b9\u6cd5:", "\u5c11\u4e8e10\u5f20\u724c\u4ee5\u4f59\u4e0b", "\u724c\u6570\u8ba1\u7b97.",
            "10-12\u5f20\u724c\u7684\u5206\u6570\u4f1a", "\u8ba1\u4f5c\u4e24\u500d.", "13\u5f20\u724c\u7684\u5206\u6570\u4f1a",
            "\u8ba1\u4f5c\u4e09\u500d.", "", "\u82b1\u7684\u5927\u5c0f:", "(\u987a\u5c0f\u81f3\u5927)",
            "\u9636\u7816,\u6885\u82b1,\u7ea2\u5fc3,\u8475", "\u7ec4\u5408:", "- \u5355\u5f20", "(\u987a\u5c0f\u81f3\u5927)", "3-10, J, Q, K, A, 2", "",
            "- \u4e24\u5f20:", "(\u5927\u5c0f\u4f9d\u5355\u5f20, \u4e0d\u8fc7", "\u6570\u5b57\u5fc5\u9700\u4e3a\u4e00\u5bf9)", "",
            "- \u4e09\u5f20:", "(\u5927\u5c0f\u4f9d\u5355\u5f20, \u4e0d\u8fc7", "\u6570\u5b57\u5fc5\u9700\u4e3a\u4e09\u5f20\u76f8\u540c)", "", 
            "- \u56db\u5f20:", "(\u5927\u5c0f\u4f9d\u5355\u5f20, \u4e0d\u8fc7", "\u6570\u5b57\u5fc5\u9700\u4e3a\u56db\u5f20\u76f8\u540c)", "",  
        "- \u4e94\u5f20:", "(\u987a\u5c0f\u81f3\u5927)",
        "1. \u86c7", "5\u5f20\u5927\u5c0f\u8fde\u7eed", "2. \u82b1", "5\u5f20\u540c\u82b1",
        "3. \u4fd8", "3 \u5f20\u76f8\u540c\u52a0\u4e00\u5bf9", "4. \u56db\u6761", "4 \u5f20\u76f8\u540c\u52a0\u4e00\u53ea",
        "\u4efb\u610f\u724c", "5. \u540c\u82b1\u987a", "\u53c8\u662f\u86c7\u53c8\u662f\u82b1"};

    }
  }
  
  /** Loads the images needed by the current screen and releases the others */
  public void updateImages() {
    /*
     * Manage all the images by checking screen state
     */
    int logo,opening,cards,table,face;
    logo=opening=cards=table=face=0;
    // Set only when an image is actually dropped, so System.gc() runs only when memory was freed.
    boolean removed = false;
    
    // Help and the menu draw only the table image. Pause and the table also keep the card sheet
    // loaded. An unknown state leaves every flag at 0, so all images are released and none are
    // loaded.
    switch(gameInstance.screenState){
    case SCREEN_LOGO:logo=1;break;
    case SCREEN_OPENING:opening=1;break;
    case SCREEN_HELP:table=1;break;
    case SCREEN_MENU:table=1;break;
    case SCREEN_PAUSE:cards=1;table=1;break;
    case SCREEN_TABLE:cards=1;table=1;break;
    case SCREEN_SCORES:face=1;break;
    }
    
    // unload unwanted images
    if(logo==0 && gameInstance.logoImage!=null){
      try{
        // Pending paints are flushed before the reference is cleared, so a queued paint still
        // finds its image.
        gameInstance.canvas.serviceRepaints();
        gameInstance.logoImage=null;
        removed=true;
      }catch(Exception e){}
    }
    if(opening==0 && gameInstance.openingImage!=null){
      try{
        gameInstance.canvas.serviceRepaints();
        gameInstance.openingImage=null;
        removed=true;
      }catch(Exception e){}
    }
    // The pass image is tied to the card sheet and is released and loaded with it.
    if(cards==0 && gameInstance.cardsImage!=null){
      try{
      gameInstance.canvas.serviceRepaints();
      gameInstance.cardsImage=null;
      gameInstance.passImage=null;
      removed=true;
      }catch(Exception e){}
    }
    if(table==0 && gameInstance.tableImage!=null){
      try{
      gameInstance.canvas.serviceRepaints();
      gameInstance.tableImage=null;
      removed=true;
      }catch(Exception e){}
    }
    if(face==0 && gameInstance.faceImage!=null){
      try{
      gameInstance.canvas.serviceRepaints();
      gameInstance.faceImage=null;
      removed=true;
      }catch(Exception e){}
    }
    
    // release memory
    if(removed) System.gc();

    // create new images
    try{
      // An image is created only when it is missing, so calling this again on the same screen
      // loads nothing. If loading fails, the exception is swallowed and the later images in this
      // block stay null, so paint code must tolerate null images.
      if(logo==1 && gameInstance.logoImage==null)
        gameInstance.logoImage=Image.createImage("/big2/res/mg_logo.png");
      if(opening==1 && gameInstance.openingImage==null)
        gameInstance.openingImage=Image.createImage("/big2/res/opening.png");
      if(cards==1 && gameInstance.cardsImage==null){
        gameInstance.cardsImage=Image.createImage("/big2/res/full-poker.png");
        gameInstance.passImage=Image.createImage("/big2/res/pass.png");
      }  
      if(table==1 && gameInstance.tableImage==null){
        gameInstance.tableImage=Image.createImage("/big2/res/table.png");
      }
      if(face==1 && gameInstance.faceImage==null)
          gameInstance.faceImage=Image.createImage("/big2/res/face.png");
    }catch(Exception e){}
  }
  
  /** Get a random int from 0 to (int-1) */
  public static int randomInt(int n) {
    // Maps nextInt() onto 0..n-1 by sign flip and remainder, e.g. -17 with n=4 gives 1. n must be
    // positive; n=0 throws ArithmeticException.
    int i = -1;
    i = random.nextInt();
    if (i < 0) i = -i;
    i = i % n;
    return i;
  }

  /** Sort the card vector */
  static public Vector sortCardVector(Vector v) {
    // Sorts in place. The same Vector is emptied and refilled in card order, then returned. An
    // empty vector stays empty.
    Card[] cards = new Card[v.size()];
    for (int i=0;i<v.size();i++)
      cards[i]=(Card)v.elementAt(i);
    cards = sortCards(cards);
    v.removeAllElements();
    for (int i=0;i<cards.length;i++)
      v.addElement(cards[i]);
    return v;
  }
  /** Sort the array of cards */
  static public Card[] sortCards(Card[] cards) {
    // A null input is returned unchanged. Otherwise the argument array itself is sorted and
    // returned. a is only a scratch copy that mergeSort reads from.
    Card[] a = null;
    if (cards == null)
      return cards;
    a = new Card[cards.length];
    for (int i=0;i<cards.length;i++)
      a[i]=cards[i];
    // mergeSort needs src and dest to hold the same cards on entry. The sorted result ends up in
    // dest, which is the caller's array.
    mergeSort(a,cards,0,cards.length);
    return cards;
  }
  /** Efficient stable sort of the specified range of the specified array */
  private static void mergeSort(Card src[], Card dest[], int low, int high) {
    // Sorts dest[low..high) using src as scratch. Ordering comes only from Card.compareValue.
    // Equal cards keep their original order.
    int length = high - low;
    // Insertion sort on smallest arrays
    if (length < 7) {
      // Ranges under 7 cards use insertion sort. A 13-card hand splits into 6 and 7, and the 7
      // splits again into 3 and 4.
      for (int i=low;i<high;i++)
        for (int j=i;j > low && dest[j-1].compareValue(dest[j]) > 0; j--)
          swap(dest, j, j-1);
      return;
    }

    // Recursively sort halves of dest into src
    int mid = (low + high) >> 1;
    // The roles swap on each level, so each half is sorted into src, ready to be merged back into
    // dest.
    mergeSort(dest, src, low, mid);
    mergeSort(dest, src, mid, high);

    // If list is already sorted, just copy from src to dest.  This is an
    // optimization that results in faster sorts for nearly ordered lists.
    if (src[mid-1].compareValue(src[mid]) <= 0) {
      System.arraycopy(src, low, dest, low, length);
      return;
    }

    // Merge sorted halves (now in src) into dest
    int p = low;
    int q = mid;
    for (int i = low; i < high; i++) {
      // On a tie the left card is taken, which keeps the sort stable.
      if (q < high && (p >= mid || src[p].compareValue(src[q])>0))
        dest[i] = src[q++];
      else
        dest[i] = src[p++];
    }
  }
  /** Swaps x[a] with x[b]. */
  private static void swap(Object x[], int a, int b) {
    Object t = x[a];
    x[a] = x[b];
    x[b] = t;
  }


}
