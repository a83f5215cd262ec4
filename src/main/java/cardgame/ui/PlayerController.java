package cardgame.ui;

/**
 * This class passes the player's actions to its hand model
 * 
 * @see Constants
 * @see Game
 * @see PlayerThread
 * @see Deck
 */
public class PlayerController extends PlayerThread{

  /**
   * Creates a new instance of PlayerController
   */
  public PlayerController() {
  }

  /**
   * Method for setting cards
   * @param cards
   */
  void setCards(Card[] cards) {
    // Every method here calls the same handModel method as PlayerThread, so the two classes behave
    // identically for these calls.
    handModel.setHand(cards);
  }

  public void sortHand(){
	  handModel.sortHand();
  }
  
  /**
   * Method for playing cards
   */
  public Card[] getHand() {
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
    // Clears the table so this player may lead any combination.
    handModel.setLeadingFree();
  }

  public void setTurn() {
    handModel.setFirstTurn(true);
  }

}
