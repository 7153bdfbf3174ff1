/*
 * Declares no members of its own; it only places the sequence helpers under BaseUtilities.
 */
package app.sequences;

import base.BaseUtilities;

public abstract class SequenceBase extends BaseUtilities {


}
