/*
 * Callback that GameEngine calls when a round ends, to start the next one.
 */
package com.dalrivel.orange;

public interface RestartListener {
    void restart();
}
