package com.selbevex.akonta.util.glide;

import androidx.work.Operation;

/**
 * Declares no members of its own; all behaviour comes from Operation.State.
 */
public final class MyAppGlideModule extends Operation.State {
}
