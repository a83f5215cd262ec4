package cardgame.ui;

/**
 * The Constants class contains all the constants used by the
 * classes in this game.
 * 
 * @see Card
 * @see Deck
 * @see CardHand
 * 
 */
public class Constants {

    /* ALL GLOBAL CONSTANTS */

  /** The number of cards in a deck */
  public static final int DECK_SIZE = 52;

  /** The active state */
  public static final int STATE_ACTIVE = 1;
  /** The game state for a game which is paused */
  public static final int STATE_PAUSED = 2;

  /** The game type for single player */
  public static final int MODE_SINGLE = 1;

  /** The unselected state/index/value */
  public static final int NO_SELECTION = -1;

  /** The value used for NONE and original states */
  public static final int NONE = 0;
  /** The direction state for the 0/unrotated situation */
  public static final int DIRECTION_NONE = 0;

  /* The player offsets */
  public static final int POSITION_1 = 1;
  public static final int POSITION_2 = 2;
  public static final int POSITION_3 = 3;

    /* Constants for Card Ranks */
  /** Jack card rank */
  public static final int RANK_JACK = 11;
  /** Queen card rank */
  public static final int RANK_QUEEN = 12;
  /** King card rank */
  public static final int RANK_KING = 13;
  /** Ace card rank */
  public static final int RANK_ACE = 14;
  /** 2 card rank */
  public static final int RANK_TWO = 15;

    /* Constants for Combination Ranks */
  public static final int COMBO_SINGLE = 1;
  /**
   * Combination ranks increase with strength from the straight upward. These values are compared,
   * so reordering them changes which plays beat others.
   */
  public static final int COMBO_PAIR = COMBO_SINGLE+1;
  public static final int COMBO_TRIPLE = COMBO_PAIR+1;
  public static final int COMBO_FOUR = COMBO_TRIPLE+1;
  public static final int COMBO_STRAIGHT = COMBO_FOUR+1;
  public static final int COMBO_FLUSH = COMBO_STRAIGHT+1;
  public static final int COMBO_FULL_HOUSE = COMBO_FLUSH+1;
  public static final int COMBO_FOUR_OF_A_KIND = COMBO_FULL_HOUSE+1;
  public static final int COMBO_STRAIGHT_FLUSH = COMBO_FOUR_OF_A_KIND+1;
  public static final int COMBO_ROYAL_FLUSH = COMBO_STRAIGHT_FLUSH+1;

  public static final int TIMEOUT_MS = 500;

  // Generic flag
  /** The enabled state */
  public static final int FLAG_ENABLED = 1;


  /** The parameter lookup strings */
  public static final String LOOKUP_PREFIX_COM = "com:";

  /** The default image name of the overlay */
  public static final String BAIZE_IMAGE_PATH = "images/baize.png";
  /** The default image name of the background */
  public static final String BACK_IMAGE_PATH = "images/backs/beige.png";
  /** The default locations of the image name */
  public static final String CARD_IMAGE_DIR = "images/cards/";
  /** The HTML text line break */
  public static final String HTML_LINE_BREAK = "<br>";

  /**
   * MIN_PLAYERS and MAX_PLAYERS are unrelated to the four seats used by Game.
   */
  public static final int MAX_PLAYERS = 15;
  public static final int MIN_PLAYERS = 10;

  /** The pixel size of a card */
  public static final int CARD_IMAGE_WIDTH = 98;
  public static final int CARD_IMAGE_HEIGHT = 63;

  public static final int HAND_SIZE_LIMIT = 5;

  public static final int TEXT_LINE_HEIGHT = 17;

  public static final int BUTTON_WIDTH = 80;
  public static final int MENU_WIDTH = 120;
  public static final int BUTTON_MARGIN = 10;
  public static final int BUTTON_PADDING = 10;
  /** The default image name of the button image */
  public static final String PLAY_BUTTON_IMAGE_PATH = "images/buttons/play-button.png";
  public static final String PLAY_BUTTON_PRESSED_IMAGE_PATH = "images/buttons/play-button-pressed.png";

  public static final int BUTTON_HEIGHT = 90;


  public static final int SEPARATOR_WIDTH = 35;
  public static final int MARGIN_LEFT = 45;
  public static final int MARGIN_TOP = 45;

  public static final int FONT_SIZE = 12;


  public static final int COLOR_BLACK = 0;
  public static final int COLOR_WHITE = 1;
  public static final int COLOR_RED = 2;
  public static final int COLOR_GREEN = 3;


  /** The FIXED default port number of the game server */
  public static final int SERVER_PORT = 21747;
  /** The addresses of the game server */
  public static final String[] SERVER_HOSTS = new String[] {
    "203.0.113.1",
    "10.69.157.160",
    "10.69.157.169",
    "Custom ..."
  };

}
