package cardgame.ui;

/**
 * A Deck class for managing a set of ordered cards
 * 
 */
public class Deck extends Constants {

  /** The list of cards */
  public Card cards[] = new Card[DECK_SIZE];

  /**
   * Create an ordered deck of 52 cards.
   * 
   * @see Card
   */
  public Deck() {
    // Card i is built from index 0..51, so a new deck holds each index once, in order.
    for (int i=0;i<DECK_SIZE;i++)
      cards[i] =new Card(i);
  }
  /** The index for drawing cards */
  private int next = 0;

  /**
   * Shuffle the deck of cards and restart drawing from the top.
   *
   * Each position is swapped with a randomly chosen card from
   * itself or the positions after it.
   */
  public void shuffle() {
    Card temp;
    // for each remaining cards exept the last
    next=0;
    for (int i=0;i<DECK_SIZE-1;i++) {
      // j is in i..51, which gives a uniform Fisher-Yates shuffle. The last position needs no
      // swap.
      int j = Game.randomInt(DECK_SIZE-i)+i;
      temp = cards[i];
      cards[i] = cards[j];
      cards[j] = temp;
    }
  }

  /** Get the next card. Will throw IndexOutOfBoundsExcpetion */
  public Card drawCard() throws IndexOutOfBoundsException {
    // A 53rd draw without a reshuffle throws ArrayIndexOutOfBoundsException.
    return cards[next++];
  }

  /** Get the next 13 cards. Will throw IndexOutOfBoundsExcpetion */
  public Card[] drawHand() throws IndexOutOfBoundsException {
    // Four hands of 13 use all 52 cards, so a fifth drawHand fails.
    Card[] cards = new Card[13];
    for (int i=0;i<cards.length;i++)
      cards[i] = drawCard();
    return cards;
  }

  /**
   * Exercises shuffling, dealing, selecting and playing outside the device.
   */
  public static void main(String[] args) {
    // Create a new deck
    Deck deck = new Deck();

    // Shuffle the deck and draw some cards
    for (int i=0;i<2;i++) {
      deck.shuffle();
      Card[] cards = new Card[5];
      // Retrive some cards
      for (int j=0;j<cards.length;j++)
        cards[j]=deck.drawCard();
    }

    // Shuffle a deck and deal out hands to players
    deck = new Deck();
    deck.shuffle();
    CardHand[] hands = new CardHand[4];
    // Create hand objects
    for (int i=0;i<hands.length;i++) {
      hands[i]=new CardHand(0);
      hands[i].setHand(deck.drawHand());
      hands[i].validateCards();
    }

    // Select some cards
    for (int i=0;i<2;i++) {
      // The bound is recomputed on every pass, and the same card may be toggled twice, which
      // deselects it.
      for (int j=0;j<Game.randomInt(hands[0].getCardCount()/2)+1;j++) {
        int k = Game.randomInt(hands[0].getCardCount());
        hands[0].toggleSelect(k);
      }
    }
    // Play
    hands[0].playSelected(null);
    hands[0].validateCards();
  }
}
