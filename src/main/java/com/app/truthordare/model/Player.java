package com.app.truthordare.model;

/**
 * One player of the game, stored in the player list as JSON by Gson.
 */
public class Player {

    private int id;
    private String name;

    public Player() {
    }

    public Player(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
