/*
 * Records a voice memo into a file, or plays back one saved in a note, depending on the "play"
 * intent extra. In record mode, onCreate creates a new file path in mFileName. Each tap of the
 * main button then either starts the MediaRecorder along with a one-second Timer that counts
 * seconde, or stops both. The validate button stops a running take or, once stopped, adds a note
 * built from the title, file path and seconde. In play mode the selected note supplies title, path
 * and time; the first tap prepares the MediaPlayer, and later taps toggle start and pause while a
 * coroutine polls the position.
 */
package com.selbevex.akonta.notesDetails.content.voice_memo

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.work.Operation.State
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.notesDetails.TextFormat
import com.selbevex.akonta.ui.activity.toolbar.NoteContentBar
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioRecordActivity : NoteContentBar() {
    /**
     * In play mode this is taken from the note's stored time; in record mode it gets seconde when
     * a take is stopped from the validate button.
     */
    var initialTime = 0
    var myTimer: Timer? = null
    /**
     * Whole seconds of the current take, advanced by the timer task and reset to 0 at each new
     * take, and passed as the note's time when saving.
     */
    var seconde = 0
    /**
     * True when the next record-mode tap starts a take and false when it stops one; it is flipped
     * only on taps where both permissions are granted.
     */
    private var startToRecord = true
    /**
     * Lets stopRecordingOrSave choose between stopping a running take and saving a finished one.
     */
    private var isRecording = false

    val recordPausePlayBt: ImageButton by lazy { findViewById(R.id.recordPausePlayBt) }
    private val titleView: EditText by lazy { findViewById(R.id.audio_title) }
    private val timerView: TextView by lazy { findViewById(R.id.timer) }
    val validateStopBt: View by lazy { findViewById(R.id.validateStopBt) }
    val mPlayer: MediaPlayer by lazy { MediaPlayer() }
    val mRecorder: MediaRecorder by lazy { MediaRecorder() }

    /**
     * Stays false until the first play-mode tap prepares the MediaPlayer; until then taps only
     * retry preparation.
     */
    private var playerIsReady = false

    companion object {
        /**
         * Kept in the companion, so the path survives the instance; it is written in onCreate in
         * both modes.
         */
        var mFileName: String = ""
    }

    /**
     * An intent without the "play" extra defaults to false and opens record mode.
     */
    val isAudioPlayMode: Boolean by lazy {
        intent.getBooleanExtra("play",false)
    }

    /**
     * Holds the show or hide animation last loaded for validateStopBt; it is reassigned before
     * each use.
     */
    var animation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.postcad_layout_activity)
        window.setBackgroundDrawableResource(R.drawable.susu_background)

        // In record mode the validate button is shown with a 200 ms grow animation, and a new file
        // is created before any take exists.
        if (!isAudioPlayMode){
            launch {
                animation = AnimationUtils.loadAnimation(this@AudioRecordActivity, com.mopub.mobileads.R.anim.abc_grow_fade_in_from_bottom)
                animation?.duration = 200
                validateStopBt.visibility = View.VISIBLE
                validateStopBt.startAnimation(animation)
                delay(200)
            }
            mFileName = MediaFiles.createFile(applicationContext, "PODCAST").absolutePath
        }else{
            // If no note is selected, nothing is loaded and mFileName keeps whatever value it
            // already had.
            val note = State.selectedNote
            note?.let {
                titleView?.setText(it.title)
                mFileName = it.content
                initialTime = it.time
                seconde = initialTime
                launch {
                    validateStopBt.visibility = View.GONE
                    recordPausePlayBt.setImageResource(R.drawable.ic_play)
                }
            }
        }

        recordPausePlayBt?.setOnClickListener(RecordAndPlayBtListener())
        // Runs inside launch because stopRecordingOrSave suspends for its closing delay.
        validateStopBt.setOnClickListener { launch { stopRecordingOrSave() } }
    }

    override fun onBackPressed() {
        // Only play mode saves anything on back: the typed title goes into the selected note,
        // which is stored, observers are told, and the selection is cleared; a
        // NullPointerException in this block is swallowed, and finish runs in every case.
        if(isAudioPlayMode){
            try {
                State.selectedNote?.let {
                    it.title = titleView?.text.toString()
                    NoteServiceImpl(this).updateData(it)
                }
                NoteFragmentObserver.pushOnUpdate()
                State.selectedNote = null
            }catch (e:NullPointerException){e.localizedMessage}
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A take still running when the screen goes stops counting with it.
        myTimer?.cancel()
        // Both are lazy, so releasing them here creates any that were never used before releasing
        // it.
        mRecorder.release()
        mPlayer.release()
    }

    /**
     * One instance serves the main button and dispatches on isAudioPlayMode.
     */
    inner class RecordAndPlayBtListener : View.OnClickListener{

        /**
         * Every 50 ms, while playing, shows the current position; once playback ends, shows the
         * full duration, sets audioCanBePlayed back to true with the play icon and leaves the
         * loop.
         */
        private suspend fun timerProcessForAudioPlayer(){
            while (true){
                if(!mPlayer.isPlaying) {
                    audioCanBePlayed = true
                    timerView?.text = TextFormat.getFormattedCurrentPositionFromTimeInMs(mPlayer.duration)
                    recordPausePlayBt.setImageResource(
                        when (audioCanBePlayed) {
                            true -> R.drawable.ic_play
                            false -> R.drawable.play_btn_record_audio
                        }
                    )
                    break
                }
                else
                {
                    timerView?.text = TextFormat.getFormattedCurrentPositionFromTimeInMs(mPlayer.currentPosition)
                }
                delay(50)
            }
        }

        /**
         * True starts playback and keeps the polling job in audioPlayerTimerJob; false pauses,
         * ignores an IllegalStateException, and cancels the job so it cannot reset the icon.
         */
        fun audioPlayFromState(play:Boolean){
            if (play) {
                mPlayer.start()
                audioPlayerTimerJob = launch {
                    timerProcessForAudioPlayer()
                }
            } else {
                try {
                    mPlayer.pause()
                } catch (e: IllegalStateException) {
                    e.message
                }
                audioPlayerTimerJob?.cancel()
            }
        }

        override fun onClick(view: View?) {
            if(isAudioPlayMode){
                if(!playerIsReady) {
                    // The file is resolved to a MediaStore audio content URI; a null URI or any
                    // exception gives false.
                    val preparePlayer = try {
                        MediaFiles.getContentUri(
                            this@AudioRecordActivity,
                            File(mFileName),
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        )?.let {
                            mPlayer.reset()
                            mPlayer.setDataSource(this@AudioRecordActivity, it)
                            mPlayer.prepare()
                            true
                        } ?: false
                    } catch (e: Exception) {
                        e.localizedMessage
                        false
                    }

                    // On failure, storage permission is requested if write access is missing, and
                    // playerIsReady stays false so the next tap retries; a successful prepare only
                    // marks the player ready, and playback starts on the following tap.
                    playerIsReady = if (!preparePlayer) {
                        val permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )

                        val iWritePermission = ActivityCompat.checkSelfPermission(
                            this@AudioRecordActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        if (iWritePermission != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(
                                this@AudioRecordActivity, permissions, 0
                            )
                        false
                    }
                    else true
                }
                else
                {
                    try {
                        //On lance ou met en pause la lecture du son
                        audioPlayFromState(audioCanBePlayed)
                        // audioCanBePlayed means the next tap plays: true starts playback and then
                        // turns false, so the button shows the other image.
                        audioCanBePlayed = !audioCanBePlayed

                        recordPausePlayBt.setImageResource(
                            when (audioCanBePlayed) {
                                true -> R.drawable.ic_play
                                false -> R.drawable.play_btn_record_audio
                            }
                        )

                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
            else{
                //S'il est en mode Enregistrement
                var iWritePermission: Int
                var iAudioRecordPermission: Int

                //Vérification des permissions
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                iWritePermission = ActivityCompat.checkSelfPermission(
                    this@AudioRecordActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Each missing permission triggers its own request and the tap does nothing more;
                // the user taps again after granting. Code 5 matches the check in
                // onRequestPermissionsResult.
                val writeIsGranted = if (iWritePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this@AudioRecordActivity, permissions, 0
                    )
                    false
                } else true

                val permissionsRecordAudio =
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                iAudioRecordPermission = ActivityCompat.checkSelfPermission(
                    this@AudioRecordActivity,
                    Manifest.permission.RECORD_AUDIO
                )
                val recAudioIsGranted = if (iAudioRecordPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this@AudioRecordActivity,
                        permissionsRecordAudio,
                        5
                    )
                    false
                } else true


                if (writeIsGranted && recAudioIsGranted){
                    val startRecording = startToRecord
                    if (startRecording) {
                        // Reset lets the same recorder be configured again for a new take; the
                        // setters run in the order source, format, output file, encoder, then
                        // prepare.
                        mRecorder.reset()
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                        // Every take writes to the same mFileName, so a new take replaces the
                        // previous one.
                        mRecorder.setOutputFile(mFileName)
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                        seconde = 0
                        try {
                            mRecorder.prepare()
                            mRecorder.start()
                        } catch (e: IOException) {
                            e.localizedMessage
                            // Nothing is recorded: the screen stays ready for a new take.
                            Toast.makeText(this@AudioRecordActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
                            // Returning here skips the flag flip and the button changes, so
                            // startToRecord stays true.
                            return
                        }

                        // The timer is created only when none exists and is scheduled with no
                        // initial delay and a 1000 ms period; TimerTask runs off the UI thread, so
                        // the text is posted with runOnUiThread. The first run shows 0 ms and
                        // leaves seconde at 1; after runs at 0, 1 and 2 s, seconde is 3 while 2000
                        // ms is shown.
                        if (myTimer == null) {
                            myTimer = Timer()
                            myTimer!!.schedule(object : TimerTask() {
                                override fun run() {
                                    runOnUiThread { timerView.text = TextFormat.getFormattedCurrentPositionFromTimeInMs(seconde++ * 1000) }
                                }
                            }, 0, 1000)
                        }
                    } else {
                        // Cancelling and clearing the timer lets the next take create a new one; a
                        // RuntimeException from stop, which MediaRecorder throws when no valid
                        // data was captured, is ignored.
                        myTimer?.cancel()
                        myTimer = null
                        try {
                            mRecorder.stop()
                            isRecording = false
                        } catch (e: RuntimeException) {
                            e.localizedMessage
                        }
                    }

                    // isRecording ends up equal to startToRecord as it was at the start of the
                    // tap, which overrides the assignment in the stop branch.
                    isRecording = startRecording
                    // While recording, the main button shows the stop image and the validate
                    // button is hidden; after a stop it shows the pause image and the validate
                    // button comes back so the take can be saved.
                    if (startToRecord) {
                        launch {
                            recordPausePlayBt.setImageResource(R.drawable.play_btn_stop)
                            animation = AnimationUtils.loadAnimation(
                                applicationContext,
                                com.mopub.mobileads.R.anim.abc_shrink_fade_out_from_bottom
                            )
                            validateStopBt.visibility = View.GONE
                            validateStopBt.startAnimation(animation)
                            delay(200)
                        }
                    } else {
                        launch {
                            recordPausePlayBt.setImageResource(R.drawable.play_btn_pause)
                            animation = AnimationUtils.loadAnimation(
                                applicationContext,
                                com.mopub.mobileads.R.anim.abc_grow_fade_in_from_bottom
                            )
                            validateStopBt.visibility = View.VISIBLE
                            validateStopBt.startAnimation(animation)
                            delay(200)
                        }
                    }
                    startToRecord = !startToRecord
                }
            }
        }

        //region Timer Function
        var audioPlayerTimerJob: Job? = null
        //endregion
    }

    /**
     * True when the next play-mode tap should start playback; both the listener's toggle and the
     * polling loop write it.
     */
    private var audioCanBePlayed:Boolean = true

    /**
     * Answers every lookup with a new findViewById call, so nothing is cached.
     */
    override fun `_$_findCachedViewById`(viewId: Int): View? = findViewById(viewId)


    /**
     * Only request code 5 is checked: a denied or cancelled request, which gives empty results,
     * shows a toast, and the storage request with code 0 is ignored.
     */
    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray){
        if (5 == requestCode  && (grantResults.isEmpty() || grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getString(R.string.record_permission_is_needed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hides the validate button first. In record mode it either stops a running take, copying its
     * length into initialTime and keeping the screen open, or saves and closes; in play mode it
     * stops the player.
     */
    internal suspend fun stopRecordingOrSave(){
        animation = AnimationUtils.loadAnimation(
            applicationContext,
            com.mopub.mobileads.R.anim.abc_shrink_fade_out_from_bottom
        )
        validateStopBt.visibility = View.GONE
        validateStopBt.startAnimation(animation)
        if (!isAudioPlayMode) {
            if (isRecording) {
                myTimer?.cancel()
                myTimer = null
                try {
                    mRecorder.stop()
                    isRecording = false
                } catch (e: RuntimeException) {
                    e.localizedMessage
                }

                initialTime = seconde
            } else {
                val title = titleView?.text.toString()
                // Before any take there is nothing to keep: the screen only closes.
                BlocNoteSelection.selectedNote?.takeIf { seconde > 0 }?.let {
                    // The note is added only when BlocNoteSelection.selectedNote is non-null, but the
                    // activity finishes either way.
                    State.addNote(title, mFileName, "AUDIO", it, seconde ,this)
                    NoteFragmentObserver.pushOnUpdate()
                }
                finish()
            }
        }
        else
        {
            // Nothing is saved in play mode here; the title is stored only by onBackPressed.
            mPlayer.stop()
        }
        delay(200)
    }
}
