/*
 * Holds one letter as four public fields that the constructor sets in order, with no checks.
 */
package com.learn.language.model;

/**
 * One letter of the alphabet: its position, the capital letter, its pronunciation and a short
 * key.
 */
public class Letter {

    public int id;
    public String letter;
    public String transcription;
    public String key;

    public Letter(int id, String letter, String transcription, String key) {
        this.id = id;
        this.letter = letter;
        this.transcription = transcription;
        this.key = key;
    }
}
