/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.selbevex.akonta.util.components.controller.system.web;

public final class CustomTabActivityHelper {}
