/*
 * Single-call contract for uploading local data to the cloud.
 */
package com.selbevex.akonta.util.components.database.service.cloud;

public interface BackupDatabaseService {
    void backupAll();
}
