/*
 * Adds no members; an ItemCallback is a BaseCallback under its own type.
 */
package net.mivorio.dev658979.app698042;

public interface ItemCallback extends BaseCallback {
}
