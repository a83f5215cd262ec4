/*
 * Stand-in for the Nokia sound API's com.nokia.mid.sound.Sound, the phone's tone player, which no
 * registry serves. It takes the tone data and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {

  public Sound(byte[] data, int type) {
  }

  /** Plays the tone the given number of times; this stand-in has no speaker. */
  public void play(int loop) {
  }
}
