/*
 * Holds one seat's cards along with the cards currently selected and the last play the seat made,
 * each in its own Vector. A hand is filled with setHand, which sorts it. The player picks cards by
 * index with toggleSelect, and playSelected then checks the selection with HandRanker against the
 * previous play. On success it moves those cards from the hand into the played set. A Card's
 * selected flag and its membership in the selection Vector are kept in step by toggleSelect,
 * deselect and clearSelection.
 */
package cardgame.ui;

import java.util.Vector;

public class CardHand extends Constants {
    /**
     * Cards are found and removed by Card.equals, which compares value, so any instance with the
     * same rank and suit matches.
     */
    public Vector hand = new Vector();

    private Vector selectedCards = new Vector();
    /**
     * Holds the seat's last accepted play; setPassed(true) empties it.
     */
    private Vector playedCards = new Vector();

    private int seat = -1;
    /**
     * Cleared only by a successful playSelected or by setFirstTurn; neither setHand nor reset
     * restores it.
     */
    private boolean firstTurn = true;
    private boolean passed = false;
    private String label = "";
    private int delay = 500;
    private boolean sorted = false;

    public int lastPlayer = -1;

    /**
     * Creates a hand of 13 blank cards for the given seat.
     */
    public CardHand(int seat) {
        // Blank cards all have value -1, so they are all equal to one another.
        for (int c=0; c < 13; c++) {
            hand.addElement(new Card());
        }
        this.seat = seat;
    }

    /**
     * Leaves the hand empty and the seat at -1.
     */
    protected CardHand() {


    }

    /**
     * Refills the hand with 13 blank cards; passed, firstTurn and label keep their values.
     */
    public void reset() {
        hand.removeAllElements();
        selectedCards.removeAllElements();
        playedCards.removeAllElements();
        sorted = false;
        for (int c=0; c < 13; c++) {
            hand.addElement(new Card());
        }
    }

    /**
     * Replaces the hand with the first 13 given cards and sorts it.
     */
    public void setHand(Card[] cards) {
        hand.removeAllElements();
        selectedCards.removeAllElements();
        playedCards.removeAllElements();
        passed = false;
        sorted = false;
        // The array needs at least 13 entries or an ArrayIndexOutOfBoundsException is thrown;
        // entries after the thirteenth are ignored.
        for (int c=0; c < 13; c++) {
            hand.addElement(cards[c]);
        }

        // The field now refers to the Vector that Game.sortCardVector returns.
        hand = Game.sortCardVector(hand);
    }

    public void toggleSelect(int num) {
        Card c = getCard(num);
        // contains and removeElement match by value, so a selected card is found by its rank and
        // suit.
        if (selectedCards.contains(c)) {
            selectedCards.removeElement(c);
            c.selected = false;
        } else {
            selectedCards.addElement(c);
            c.selected = true;
        }
    }

    /**
     * Rebuilds the hand grouped by suit in the order diamonds, clubs, hearts, spades, with each
     * group sorted by Game.sortCards. Only the first 13 positions are read, so the rebuilt hand
     * holds at most 13 cards.
     */
    public void sortBySuit() {
        Card[] spades, hearts, clubs, diamonds;
        Card[] spd, hrt, cub, dmd;
        int spadeCount = 0, heartCount = 0, clubCount = 0, diamondCount = 0;
        boolean valid = true;
        int a = 0, b = 0, c = 0, d = 0;
        int i = 0;

        // Count all different suits (3 = spades, 2 = hearts, 1 = clubs, 0 = diamonds)
        for (int x=0; x < 13 && valid == true; x++) {
            // A hand shorter than 13 ends counting at the first missing index.
            if (hand.size() > x) {
                Card h = (Card)hand.elementAt(x);
                // A card whose suit is outside 0..3, such as a blank card with suit -1, falls into
                // no group and is left out of the rebuilt hand.
                if (h.getSuit() == 3) {
                    spadeCount++;
                } else if (h.getSuit() == 2) {
                    heartCount++;
                } else if (h.getSuit() == 1) {
                    clubCount++;
                } else if (h.getSuit() == 0) {
                    diamondCount++;
                }
            } else {
                valid = false;
            }
        }
        // Initialization
        spades = new Card[spadeCount];
        hearts = new Card[heartCount];
        clubs = new Card[clubCount];
        diamonds = new Card[diamondCount];

        // These indexes fill the arrays sized by the counting pass; both passes read the same
        // positions, so no array overflows.
        a = 0;
        b = 0;
        c = 0;
        d = 0;
        // Divide cards in different suits respectively
        for (int x=0; x < 13; x++) {
            if (hand.size() > x) {
                Card h = (Card)hand.elementAt(x);
                if (h.getSuit() == 3) {
                    spades[a] = h;
                    a++;
                } else if (h.getSuit() == 2) {
                    hearts[b] = h;
                    b++;
                } else if (h.getSuit() == 1) {
                    clubs[c] = h;
                    c++;
                } else if (h.getSuit() == 0) {
                    diamonds[d] = h;
                    d++;
                }
            } else {
                valid = false;
            }
        }
        spd = Game.sortCards(spades);
        hrt = Game.sortCards(hearts);
        cub = Game.sortCards(clubs);
        dmd = Game.sortCards(diamonds);


        // Tyhjennetaan kortit ennen sortattuja kortteja
        hand.removeAllElements();
        // Within each suit, copying stops at the first card whose value is 52 or more, and the
        // rest of that suit is not added back.
        i = 0;
        for (int j = 0; j < dmd.length && i == 0; j++) {
            if (dmd[j].hashCode() < 52) {
                hand.addElement(dmd[j]);
            } else {
                i++;
            }
        }
        i = 0;
        for (int j = 0; j < cub.length && i == 0; j++) {
            if (cub[j].hashCode() < 52) {
                hand.addElement(cub[j]);
            } else {
                i++;
            }
        }
        i = 0;
        for (int j = 0; j < hrt.length && i == 0; j++) {
            if (hrt[j].hashCode() < 52) {
                hand.addElement(hrt[j]);
            } else {
                i++;
            }
        }
        i = 0;
        for (int j = 0; j < spd.length && i == 0; j++) {
            if (spd[j].hashCode() < 52) {
                hand.addElement(spd[j]);
            } else {
                i++;
            }
        }
    }


    public void sortHand() {
        hand = Game.sortCardVector(hand);
    }

    public void setLabel(String str) {
        label = str;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Checks index num and then up to three lower indexes, never going below 0. It removes the
     * first one found in the selection and clears that card's flag. For example, num 5 checks 5,
     * 4, 3 and 2. An index past the end of the hand throws.
     */
    public void deselect(int num) {
        // Loopataan ainoastaan korttien lukumaaran verran
        for (int s = 0; s < 4 && s <= num; s++) {
            Card c = getCard(num-s);
            if (selectedCards.removeElement(c)) {
                c.selected = false;
                return;
            }
        }
    }

    /**
     * Returns the sorted play when it is accepted, and returns null when nothing is selected or
     * the play is rejected. A rejected selection is left in place.
     */
    public Card[] playSelected(Card[] last) {
        if (selectedCards.isEmpty()) {
            return null;
        }
        boolean valid = false;
        Card[] cards = new Card[selectedCards.size()];
        for (int c = 0; c < cards.length; c++) {
            cards[c] = (Card)selectedCards.elementAt(c);
        }
        Card[] turn = Game.sortCards(cards);

        // ensimmainen lyonti case
        if (last == null) {
            // When leading on the seat's first turn, the first card of the sorted play must have
            // value 0, the 3 of diamonds. A later lead only needs HandRanker.classify to return
            // something other than 0.
            if (  (firstTurn == true && turn[0].hashCode() == 0 && HandRanker.classify(turn) != 0)
               ||                            (firstTurn == false && HandRanker.classify(turn) != 0)) {
                valid = true;
            }

            // muullaiset case
        } else {
            // A follow is accepted only when compareHands returns 1 against the previous play.
            if (HandRanker.compareHands(turn, last) == 1) {
                valid = true;
            }
        }

        // Removal matches by value, and the played set is replaced rather than extended.
        if (valid) {
            for (int s = 0; s < turn.length; s++) {
                hand.removeElement(turn[s]);
            }
            playedCards.removeAllElements();
            for (int s = 0; s < turn.length; s++) {
                playedCards.addElement(turn[s]);
            }
            selectedCards.removeAllElements();
            firstTurn = false;
            return turn;
        }
        return null;
    }

    /**
     * Passing empties the played set, so getPlayed then returns null.
     */
    public void setPassed(boolean pass) {
        passed = pass;
        if (passed) {
            playedCards.removeAllElements();
        }
    }

    public boolean isPassed() {
        return passed;
    }

    public int getCardCount() {
        return hand.size();
    }

    /**
     * An index outside the hand throws ArrayIndexOutOfBoundsException from Vector.elementAt.
     */
    public Card getCard(int num) {
        return (Card)hand.elementAt(num);
    }

    public void validateCards() {
        for (int c = 0; c < getCardCount(); c++)
            getCard(c).validateNames();
    }

    /**
     * Returns the cards in the order they were selected, unsorted, or null when none are selected.
     */
    public Card[] getSelected() {
        if (selectedCards.isEmpty()) {
            return null;
        }
        Card[] cards = new Card[selectedCards.size()];
        for (int c = 0; c < cards.length; c++) {
            cards[c] = (Card)selectedCards.elementAt(c);
        }
        return cards;
    }

    public void clearSelection() {
        if (!selectedCards.isEmpty()) {
            // Clears the cards' selected flags, then the Vector.
            for (int c = 0; c < selectedCards.size(); c++)
                ((Card)selectedCards.elementAt(c)).selected = false;
            selectedCards.removeAllElements();
        }
    }

    /**
     * Returns null instead of an empty array when the seat has no current play.
     */
    public Card[] getPlayed() {
        if (playedCards.isEmpty()) {
            return null;
        }
        Card[] cards = new Card[playedCards.size()];
        for (int c = 0; c < cards.length; c++) {
            cards[c] = (Card)playedCards.elementAt(c);
        }
        return cards;
    }

    /**
     * Stored and returned unchanged; the default is 500.
     */
    public void setDelay(int d) {
        delay = d;
    }

    public int getDelay() {
        return delay;
    }

    public void setSorted(boolean b) {
        sorted = b;
    }

    public boolean isSorted() {
        return sorted;
    }

    protected void setFirstTurn(boolean b) {
        firstTurn = b;
    }

    protected boolean isFirstTurn() {
        return firstTurn;
    }

    /**
     * Whether the hand still holds the starting card, the 3 of diamonds (value 0).
     */
    public boolean hasStartingCard() {
        // A fresh Card(0) is enough because equality compares value.
        return hand.contains(new Card(0));
    }

    /**
     * Removes the first card equal by value, and does nothing if none is found.
     */
    protected void removeCard(Card c) {
        hand.removeElement(c);
    }
}
