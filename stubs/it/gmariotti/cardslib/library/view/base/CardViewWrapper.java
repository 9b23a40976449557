/*
 * Stand-in for cardslib's CardViewWrapper (no registry serves cardslib): the type of a card's view.
 */
package it.gmariotti.cardslib.library.view.base;

public interface CardViewWrapper {
}
