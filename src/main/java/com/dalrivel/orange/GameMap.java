/*
 * Declares an empty package-private interface with no members.
 */
package com.dalrivel.orange;

interface GameMap {
}
