package com.selbevex.akonta.util.components.database.service.cloud;

/**
 * Getters only register cloud listeners. Results reach static CloudCopy lists later, not when the call
 * returns.
 */
public interface CloudDbLoaderService {
    void getAll();

    void getSubject();

    void getNote();

    void getFragment();

    void getCheckingList();
}
