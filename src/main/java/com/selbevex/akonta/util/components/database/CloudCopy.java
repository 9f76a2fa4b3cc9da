package com.selbevex.akonta.util.components.database;

import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

import java.util.List;

/**
 * The cloud copy of each table, filled by CloudDbLoaderServiceImpl's listeners and written back
 * by the restore task. A list is null until its node has been read, and again after a backup.
 */
public final class CloudCopy {

    public static List<SubjectEntity> subjectEntityList;

    public static List<BlocNoteEntity> blocNoteList;

    public static List<NoteEntity> noteList;

    public static List<CheckingListItemEntity> checkListItemList;
}
