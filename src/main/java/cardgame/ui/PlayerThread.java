/*
 * Keeps one seat's state (name, seat index, 500 starting points, cards left, pass flag) and
 * forwards hand actions such as dealing, sorting, choosing a play and taking candidates to its
 * ComputerPlayer hand model.
 */
package cardgame.ui;

public class PlayerThread extends Thread {
  private String playerName = "";
  private int seatIndex = Constants.NO_SELECTION;
  private boolean ready = true;
  /** The points this player won */
  public int points = 500;
  /** The remaining cards this player has */
  private int cardsLeft = 13;
  /** The flag for passing */
  private boolean passed = false;

  /** The hand model of the player */
  public ComputerPlayer handModel = new ComputerPlayer();


  void setPassed(boolean passed) {
    this.passed=passed;
  }
  boolean hasPassed() {
    return passed;
  }
  /**
   * NO_SELECTION resets the count to a full 13-card deal; any other value is subtracted as cards
   * played.
   */
  void reduceCards(int value) {
    if (value == Constants.NO_SELECTION)
      cardsLeft = 13;
    else
      cardsLeft-=value;
  }
  int getCardsLeft() {
    return cardsLeft;
  }


  /**
   * Tiered scoring: 5 cards give 5, 11 give 22, 13 give 39.
   */
  int pointValue(int cards) {
    if (cards <= 9)
      return cards;
    else if (cards <= 12)
      return cards*2;
    else
      return cards*3;
  }

  /**
   * The parameter named points shadows the field, so this.points is needed; for example, arguments
   * 11 and 5 deduct 22 - 5 = 17.
   */
  void applyPenalty(int points, int cards) {
    this.points-=pointValue(points)-pointValue(cards);
  }

  int getPoints() {
    return points;
  }



  PlayerThread() {}
  void setSeatIndex(int index){
    this.seatIndex=index;
  }

  int getSeatIndex(){
    return seatIndex;
  }
  void setPlayerName(String name){
    this.playerName=name;
  }
  String getPlayerName(){
    return playerName;
  }
  void setCards(Card[] cards) {
    handModel.setHand(cards);
  }
 public void sortHand(){
	  handModel.sortHand();
  }
  /**
   * Method for playing cards
   */
  public Card[] getHand() {
    // The hand model decides which cards are played.
    return handModel.choosePlay();
  }

  /**
   * Method for adding cards
   * @param cards
   */
  public void receiveCards(Card[] cards) {
    handModel.setCandidates(cards);
  }

  public void discardHand() {
    handModel.setLeadingFree();
  }

  public void setTurn() {
    handModel.setFirstTurn(true);
  }
}
