package com.selbevex.akonta.app;

/**
 * Exposes itself as appComponent so holders reach the root through one field.
 */
public final class DaggerAppComponent {
    public final DaggerAppComponent appComponent = this;
}
