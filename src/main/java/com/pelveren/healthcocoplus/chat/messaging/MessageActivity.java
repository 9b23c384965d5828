/*
 * Runs one chat conversation between the signed-in doctor and a patient. It finds or creates the
 * chat channel, loads and pages its messages into a reversed list, sends text and media, shares
 * EMR records as PDF files, and runs video-call invites with a five-minute countdown. initActivity
 * chooses the path: if a chat client already exists it loads the channel named by the launch
 * intent, and if not it starts client creation. Channel lookups end in refreshChatView, which
 * wires the views, builds the list, binds header details, joins if needed and makes sure the
 * patient is a member. Server replies come back through onResponse or onErrorResponse, and picker
 * and sub-screen results come back through onActivityResult.
 */
package com.pelveren.healthcocoplus.chat.messaging;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ChannelDetails;
import com.pelveren.healthcocoplus.bean.server.UnreadNotification;
import com.pelveren.healthcocoplus.chat.video.RoomActivity;
import com.pelveren.healthcocoplus.dialogfragment.VideoCallDialogFragment;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.ChatEMROptionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.twilio.chat.Attributes;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.Channels;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;
import com.twilio.chat.ProgressListener;
import com.twilio.chat.StatusListener;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AsyncImageLoader;
import unnamed.BaseDoctorActivity;
import unnamed.CalendarEventComparators;
import unnamed.ChatManager;
import unnamed.ChatMessageInfo;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DiagramViewBinder;
import unnamed.DialogListener;
import unnamed.EndlessScrollListener;
import unnamed.FieldTextWatcher;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.ItemListAdapter;
import unnamed.OptionsDialogListener;
import com.android.volley.Response;
import unnamed.SpacingItemDecoration;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;

/**
 * The activity registers itself as its own channel listener, click listener, options-dialog
 * listener, popup-menu listener and Volley response and error listener. It also passes itself to
 * the message adapter as that adapter's third constructor argument. Most callbacks therefore land
 * on this one object and share the fields below.
 */
public class MessageActivity extends BaseDoctorActivity implements View.OnClickListener, ChannelListener, OptionsDialogListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, DiagramViewBinder, PopupMenu.OnMenuItemClickListener, ChatMessageInfo, ClinicProfileProvider {

    // Views
    public RecyclerView messageList;
    public EditText messageInput;
    public FloatingActionButton addButton;
    public ImageButton sendButton;
    public ImageButton attachmentButton;
    public TextView patientNameView;
    public TextView updatedTimeView;
    public ImageView optionsButton;
    public LinearLayout toolbarLayout;
    public ImageView avatarView;
    public TextView initialView;
    public TextView consultationTypeView;
    public ImageButton backButton;
    public LinearLayout progressLayout;
    /**
     * The bar and text show the upload percentage of a media send. progressLayout is made visible
     * only while uploadMediaFile's progress listener is active.
     */
    public ProgressBar fileProgressBar;
    public TextView progressText;


    /**
     * Filled from the channel attributes in bindChannelDetails. resolvePatientMember and
     * addPatientToChannel overwrite it with the appointment's patient id whenever an appointment
     * is held. It is the identity used to add the patient member and to ask the server for a chat
     * user or a video notification.
     */
    public String patientId = "";
    /**
     * Shown in the header and placed into uploaded file names, the invite text and the
     * not-responding dialog. It is also sent to the video room as "user_id".
     */
    public String patientName = "";

    // Adapter for the message list
    public ItemListAdapter messageAdapter;
    public LinearLayoutManager layoutManager;

    // Chat Client and Current Channel
    public ChatManager chatManager;
    /**
     * Set by several asynchronous paths: unwrapping the intent parcel, channel lookups, channel
     * creation, join success and sync changes. Most senders and loaders dereference it without a
     * null check, so they may run only after one of these paths has set it.
     */
    public Channel channel;

    /**
     * Guards onResume so the two local receivers are registered once per activity instance. It is
     * never cleared, so later resumes skip registration. onDestroy unregisters both receivers.
     */
    public boolean receiversRegistered;

    // Chat variables
    public String channelSid;
    /**
     * Read from the chat client right after a channel lookup is issued. getSid returns it.
     */
    public String myIdentity; // Identity of logged in user
    /**
     * Collects every message received through the listener callbacks and sends. The whole list is
     * passed to showMessages each time, and the map there decides what is displayed.
     */
    public List<Message> messages = new ArrayList<Message>();

    /**
     * Assigned by initializeChat and createChannel. dismissProgressDialog2 closes it, which
     * happens in loadLastMessages and on channel creation or join errors.
     */
    public ProgressDialog progressDialog;
    /**
     * The first entry of the most recently loaded page, used as the anchor for paging further
     * back. It stays null until a non-empty page arrives, and onLoadMore does nothing while it is
     * null.
     */
    public Message oldestMessage;

    /**
     * Set only on the push-notification path. It makes onSynchronizationChanged call
     * refreshChatView once the channel reports full synchronization. It is not cleared after that
     * refresh.
     */
    public boolean awaitingSync;
    public Intent launchIntent;
    /**
     * Set only from the "tag_appointment" extra. loadChannelByAppointment, createChannel,
     * resolvePatientMember and addPatientToChannel read it.
     */
    public CalendarEvents appointment;
    /**
     * Looked up by patient identity in resolvePatientMember and returned from getMember2. It stays
     * null until that lookup succeeds.
     */
    public Member patientMember;

    public static final String[] allowedMimeTypes = new String[]{"image/*", "application/pdf", "text/*", "application/rtf", "application/msword", "application/vnd.ms-powerpoint"};
    public String doctorName = "";
    public TextView timerView;
    /**
     * The value is 1000 × 60 × 5 = 300000 ms. With the one-second interval in startCallTimer, the
     * countdown runs for about 300 ticks.
     */
    public long callDurationMillis = 1000 * 60 * 5; // 5 mins
    /**
     * Only one timer is kept. startCallTimer cancels the previous one before creating a new one,
     * and onDestroy cancels it so onFinish cannot fire after the activity is gone.
     */
    public CountDownTimer callTimer;
    public LinearLayout timerLayout;
    /**
     * True while an invite countdown runs, and cleared by stopCallTimer. onBackPressed asks for
     * confirmation instead of leaving while it is set.
     */
    public boolean videoCallActive = false;
    /**
     * The invite message returned by a successful send with isInvite. markCallNotConnected later
     * rewrites its body.
     */
    public Message callMessage;

    /**
     * Holds what is displayed. Messages are keyed by sid, so a message that arrives both through a
     * send callback and through onMessageAdded shows once, and an updated copy replaces the older
     * one. Paging also requires it to be non-empty.
     */
    public HashMap<String, Message> messagesBySid = new HashMap<>();
    public ImageView videoCallButton;
    /**
     * On the "refeshChat" local broadcast, the channel is reloaded from the stored launch intent,
     * but only once the chat manager holds a client. This is how a chat started with no client
     * reaches its channel.
     */
    public BroadcastReceiver refreshChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (chatManager.chatClient != null)
                loadChannelFromIntent();
        }
    };

    /**
     * On the "chatNotification" local broadcast, this channel's system notification is cancelled,
     * so notifications for the chat already on screen are cleared as they arrive.
     */
    public BroadcastReceiver chatNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelUnreadNotification();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must exist before initActivity, because its loading paths bind and use them.
        initActivity();
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops channel callbacks from reaching the views of a destroyed
        // activity. Cancelling the timer keeps onFinish from opening a dialog afterwards.
        if (channel != null) {
            channel.removeListener(this);
        }
        if (callTimer != null) {
            callTimer.cancel();
        }
        super.onDestroy();
        // These unregister the receivers that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshChatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatNotificationReceiver);
    }

    @Override
    public String getSid() {
        // Returns the logged-in user's identity, not a message sid. This is what consumers of
        // ChatMessageInfo receive from this method.
        return myIdentity;
    }


    @Override
    public String getBody() {
        // Returns the patient name as the body value for ChatMessageInfo consumers.
        return patientName;
    }


    @Override
    public void onMessageAdded(final Message message) {
        // The message is appended and then merged by sid in showMessages, so a message this
        // activity already added after sending does not appear twice.
        messages.add(message);
        showMessages(messages);

        // Mark this message as the last consumed one
        channel.getMessages().setLastConsumedMessageIndexWithResult(message.getMessageIndex(), new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long index) {
                String msg = "last_message" + index;
            }
        });

    }

    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason reason) {
        // The updated copy has the same sid as the original, so showMessages replaces the older
        // entry rather than adding a row.
        messages.add(message);
        showMessages(messages);

        channel.getMessages().setLastConsumedMessageIndexWithResult(message.getMessageIndex(), new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                String msg = "last_message" + aLong;
            }
        });

        // When the updated body contains the marker text shown, the countdown stops, the timer is
        // hidden and the video room opens on this side.
        if (message != null && !CommonUtils.isNullOrBlank(message.getMessageBody()) && message.getMessageBody().contains("Pelveren_CIABP")) {
            stopCallTimer(true);
            openVideoRoom();
        }
    }

    @Override
    public void onMessageDeleted(Message message) {
    }

    @Override
    public void onMemberAdded(Member member) {
    }

    @Override
    public void onMemberUpdated(Member member, Member.UpdateReason reason) {
        // The list is redrawn only when the patient's consumed index changes, so rows can reflect
        // how far the patient has read. Updates about this user's own member are skipped.
        if (!member.getSid().equals(myIdentity) && reason == Member.UpdateReason.LAST_CONSUMED_MESSAGE_INDEX) {
            if (member.getIdentity().equals(patientId)) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMemberDeleted(Member member) {
    }

    @Override
    public void onTypingStarted(Channel channel, Member member) {
        // The header's time line shows the typing label until onTypingEnded restores it.
        updatedTimeView.setText(getString(R.string.typing));
    }

    @Override
    public void onTypingEnded(Channel channel, Member member) {
        // The fallback is the same as in bindChannelDetails: the last message date if there is
        // one, otherwise the channel's creation date.
        if (channel.getLastMessageDate() != null) {
            updatedTimeView.setText(DateUtils.getFormattedDate(channel.getLastMessageDate()));
        } else if (channel.getDateCreatedAsDate() != null) {
            updatedTimeView.setText(DateUtils.getFormattedDate(channel.getDateCreatedAsDate()));
        }
    }

    @Override
    public void onSynchronizationChanged(Channel channel) {
        // The field is replaced with the instance passed in on every change, even when no refresh
        // follows.
        this.channel = channel;
        if (this.awaitingSync) {
            // The refresh waits for SynchronizationStatus.ALL, so messages and members are
            // complete before refreshChatView reads them.
            if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.ALL) {
                refreshChatView();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Sending, attaching and video calls check the network first and show a toast when
        // offline. Back and options act at once.
        switch (view.getId()) {

            case R.id.btn_send:
                if (CommonUtils.isNetworkAvailable(MessageActivity.this)) {
                    sendTextMessage(false);
                } else {
                    CommonUtils.showToastRes(MessageActivity.this, R.string.no_internet_connection);
                }
                break;
            case R.id.btn_attachment:
                if (CommonUtils.isNetworkAvailable(MessageActivity.this)) {
                    showCommonOptionsDialog(DialogType.SELECT_MEDIA_CHAT, this);
                } else {
                    CommonUtils.showToastRes(MessageActivity.this, R.string.no_internet_connection);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_video_call:
                if (CommonUtils.isNetworkAvailable(MessageActivity.this)) {
                    showVideoCallDialog();
                } else {
                    CommonUtils.showToastRes(MessageActivity.this, R.string.no_internet_connection);
                }

                break;
            case R.id.bt_options:
                showPopup(optionsButton);

                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case NOTIFY_USER_VIDEO:
                    if (response.getData() != null) {
                        // The NOTIFY_USER_VIDEO reply carries a Boolean that tells whether the
                        // server reached the patient.
                        Boolean isUserNotified = (Boolean) response.getData();
                        if (isUserNotified) {
                            CommonUtils.showToast(MessageActivity.this, "notification sent..");
                            // The room opens only after the server confirms that the notification
                            // went out.
                            openVideoRoom();
                        } else
                            CommonUtils.showToast(MessageActivity.this, "Unable to Connect with Patient.");
                    }
                    break;
                case CREATE_NEW_CHAT_USER:
                    if (response.getData() != null) {

                        // The patient is added again only when a channel is held.
                        if (channel != null) {
                            addPatientToChannel(channel);
                        }
                    }
                    break;


                // The PDF URL for any EMR type is downloaded, and onImageLoaded then sends the
                // file into the chat. A missing URL only closes the progress dialog.
                case GET_TREATMENT_PDF_URL:
                case GET_PRESCRIPTION_PDF_URL:
                case GET_INVOICE_PDF_URL:
                case GET_RECEIPT_PDF_URL:
                case GET_VISIT_PDF_URL:
                    // Any data that is not a String is treated like a missing URL.
                    if (response.getData() != null && response.getData() instanceof String) {
                        downloadAndOpenFile((String) response.getData());
                    } else
                        dismissProgressDialog();
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Opens the video room screen. The room name is the channel's unique name, which createChannel
     * sets to the appointment id.
     */
    public final void openVideoRoom() {
        Intent i = new Intent(MessageActivity.this, RoomActivity.class);
        i.putExtra("user_id", patientName);
        i.putExtra("room_name", channel.getUniqueName());
        // Request code 243 lets onActivityResult react when the room returns result 244.
        this.startActivityForResult(i, 243);
    }

    @Override
    public void onOptionSelected(Object object) {
        // The selected object comes from the SELECT_MEDIA_CHAT options dialog opened by the
        // attachment button. Both choices return through onActivityResult.
        OptionsType optionsType = (OptionsType) object;
        if (optionsType != null) {
            AppLogger.log(TAG, getResources().getString(optionsType.getStringId()));
            switch (optionsType) {
                case GALLERY:
                    // Gallery picks return under request code 111.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 111);
                    break;
                case DOCUMENT:
                    try {
                        String action;
                        // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back
                        // to ACTION_GET_CONTENT.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            action = Intent.ACTION_GET_CONTENT;
                        } else {
                            action = Intent.ACTION_OPEN_DOCUMENT;
                        }
                        Intent getContentIntent = new Intent(action);
                        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        getContentIntent.setType("*/*");
                        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
                        // Document picks return under request code 126, which onActivityResult
                        // handles the same way as gallery picks.
                        startActivityForResult(getContentIntent, 126);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // EMR screens opened from the options menu return a result code that names which
            // record was saved, with that record's id in an extra. For example, result 103 reads
            // "prescriptionId" and asks to share a PRESCRIPTION.
            case 242:

                switch (resultCode) {
                    case 206:
                        String treatmentId = data.getStringExtra("treatmentId");
                        confirmShareEmr(ChatEMROptionType.TREATMENT, treatmentId);

                        break;
                    case 208:
                        String receiptId = data.getStringExtra("receiptId");
                        confirmShareEmr(ChatEMROptionType.RECEIPT, receiptId);

                        break;
                    case 181:
                        String visitId = data.getStringExtra("visitId");
                        confirmShareEmr(ChatEMROptionType.VISIT, visitId);

                        break;
                    case 103:
                        String prescriptionId = data.getStringExtra("prescriptionId");
                        confirmShareEmr(ChatEMROptionType.PRESCRIPTION, prescriptionId);

                        break;
                    case 207:
                        String invoiceId = data.getStringExtra("invoiceId");
                        confirmShareEmr(ChatEMROptionType.INVOICE, invoiceId);

                        break;
                    default:
                        break;
                }

                break;
            case 111:
                // A cancelled pick or a result with no Uri sends nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri mediaUri = data.getData();
                        // The Uri is turned into a file path, because uploadMediaFile opens the
                        // media by path.
                        String mediaUrl = ImageUtils.getPath(this, mediaUri);
                        uploadMediaFile(mediaUrl);
                    }
                }
                break;
            case 126:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri mediaUri = data.getData();
                        String mediaUrl = ImageUtils.getPath(this, mediaUri);
                        uploadMediaFile(mediaUrl);

                    }
                }
                break;

            case 243:
                // Result 244 from the room is treated as no answer from the patient: the dialog is
                // shown and the invite message is rewritten.
                if (resultCode == 244) {

                    showNotRespondingDialog();
                    markCallNotConnected();
                }

                break;
        }
    }

    /**
     * Only on "yes" is the PDF URL requested. The answer arrives in onResponse.
     */
    public final void confirmShareEmr(ChatEMROptionType optionType, String strID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setTitle(R.string.confirm).setMessage("Do you want share " + getString(optionType.getValue()) + " with patient").setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetchEmrPdfUrl(optionType, strID);
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public final void scrollToTop() {
        // Because setupMessageList uses a reversed layout, position 0 is drawn at the bottom edge
        // of the list.
        messageList.smoothScrollToPosition(0);
    }

    public final void updateMessageList(ArrayList<Message> messages) {

        if (!CommonUtils.isNullOrEmptyList(messages)) {
            // Sorting happens here because the map behind showMessages keeps no order. An empty or
            // null list hides the RecyclerView, but the adapter is still updated.
            Collections.sort(messages, CalendarEventComparators.MESSAGE_COMPARATOR);
            messageList.setVisibility(View.VISIBLE);
        } else
            messageList.setVisibility(View.GONE);
        messageAdapter.setItems((ArrayList) messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFieldTextChanged(View view, String text) {
        // Each text edit sends a typing signal, which the other members receive as
        // onTypingStarted.
        if (channel != null)
            channel.typing();
    }

    public final void uploadMediaFile(String mediaUrl) {
        try {
            // The upload name is built as the base name, then the output of formatForFileName for
            // the patient name, then the original extension.
            String fileName = CommonUtils.getFileName(mediaUrl);
            String mimeType = CommonUtils.getMimeType(mediaUrl);

            FileInputStream mediaFile = new FileInputStream(mediaUrl);
            // The size is read first so that progress can be shown as a percentage. The stream
            // itself is handed to the chat SDK as the media source.
            final long size = ImageUtils.getFileSize(mediaUrl, fileName, mediaFile, mimeType);
            final String formattedFileName = CommonUtils.getFileNameWithoutExtension(mediaUrl) + DateUtils.formatForFileName(patientName) + CommonUtils.getFileExtension(mediaUrl);

            Messages messagesObject = channel.getMessages();

            messagesObject.sendMessage(
                    Message.options().withMedia(mediaFile, mimeType)
                            .withMediaFileName(formattedFileName).
                            withMediaProgressListener(new ProgressListener() {
                                @Override
                                public void onStarted() {
                                    progressLayout.setVisibility(View.VISIBLE);
                                    progressText.setText("");
                                }

                                @Override
                                public void onProgress(long bytes) {
                                    String progress = "Uploaded " + bytes + " bytes";
                                    if (!CommonUtils.isNullOrZero(size)) {
                                        // For example, with a size of 200000 bytes and 50000 bytes
                                        // sent, 100 × 50000 / 200000 = 25, which shows "25%". The
                                        // product is computed as a long, and the zero guard above
                                        // prevents division by zero.
                                        long progressPercent = (int) (100 * bytes / size);
                                        progressText.setText(Integer.toString((int) progressPercent) + "%");
                                        fileProgressBar.setProgress((int) progressPercent);
                                    }
                                }

                                @Override
                                public void onCompleted(String mediaSid) {
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }), new CallbackListener<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            // On success the progress layout is hidden and the sent message is
                            // merged into the list.
                            progressLayout.setVisibility(View.GONE);
                            messages.add(message);
                            showMessages(messages);
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            progressLayout.setVisibility(View.GONE);
                            CommonUtils.showToast(MessageActivity.this, "Error sending MEDIA message");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendTextMessage(boolean isInvite) {
        String textBody = CommonUtils.getText(messageInput);
        // The input is cleared before the blank check, so whitespace-only text is dropped
        // silently. For an invite, any typed text is discarded and replaced by the formatted
        // invite string.
        messageInput.setText("");
        if (isInvite)
            textBody = String.format(getString(R.string.video_call_invite_sent_to_patient), patientName, "Pelveren_CRN");
        if (!CommonUtils.isNullOrBlank(textBody)) {
            Message.Options options = Message.options().withBody(textBody);
            Messages messagesObject = channel.getMessages();

            messagesObject.sendMessage(options, new CallbackListener<Message>() {
                @Override
                public void onSuccess(Message message) {
                    messages.add(message);
                    showMessages(messages);
                    scrollToTop();

                    // The countdown starts only after the server accepts the invite, so a failed
                    // send starts no timer.
                    if (isInvite) {
                        callMessage = message;
                        startCallTimer();
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    String errorMsg = "Error sending text message" + errorInfo;
                    CommonUtils.showToast(MessageActivity.this, "Error sending message");
                }
            });
        }
    }

    public final void showVideoCallDialog() {
        VideoCallDialogFragment dialogFragment = new VideoCallDialogFragment();
        // The patient name is passed under "intentData" only when it is not blank. Otherwise the
        // fragment gets no arguments.
        if (!CommonUtils.isNullOrBlank(patientName)) {
            Bundle args = new Bundle();
            args.putString("intentData", patientName);
            dialogFragment.setArguments(args);
        }

        dialogFragment.show(getSupportFragmentManager(), VideoCallDialogFragment.class.getSimpleName());

    }

    public final void showNotRespondingDialog() {
        // The message template is filled with the patient name.
        showOkDialog(this, getString(R.string.not_responding), String.format(getResources().getString(R.string.patient_not_responding_please_try_after_some_time), patientName));

    }

    public void startCallTimer() {
        // The previous timer is cancelled without hiding the layout, so restarting the timer does
        // not make it flicker.
        stopCallTimer(false);
        timerLayout.setVisibility(View.VISIBLE);
        callTimer = new CountDownTimer(callDurationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update the timer every second
                long seconds = millisUntilFinished / 1000;
                timerView.setText(String.format("%02d : %02d", seconds / 60, seconds % 60));
                videoCallActive = true;
            }

            @Override
            public void onFinish() {
                timerView.setText("00:00");
                // When the countdown expires, the timer is hidden, the invite is rewritten as not
                // connected and the not-responding dialog is shown.
                stopCallTimer(true);
                markCallNotConnected();
                showNotRespondingDialog();
            }
        };

        // Start the timer
        callTimer.start();
        videoCallActive = true;
    }

    public final void stopCallTimer(boolean hidetimer) {
        videoCallActive = false;
        if (callTimer != null) {
            callTimer.cancel();
        }
        // startCallTimer passes false so the layout stays visible while the timer is replaced.
        if (hidetimer)
            timerLayout.setVisibility(View.GONE);
    }

    public final void markCallNotConnected() {
        // This does nothing without a sent invite that has a body.
        if (callMessage != null && !CommonUtils.isNullOrBlank(callMessage.getMessageBody())) {
            // The invite body becomes the not-connected string followed by the marker literal. On
            // success the message is merged again, and its sid makes it replace the old row.
            callMessage.updateMessageBody(getString(R.string.call_not_connected) + "Pelveren_CNAR", new StatusListener() {
                @Override
                public void onSuccess() {
                    messages.add(callMessage);
                    showMessages(messages);
                }
            });
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // The server's own error text takes precedence over the message passed in.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
            errorMessage = volleyResponseBean.getErrMsg();
        dismissProgressDialog();
        CommonUtils.showToast(MessageActivity.this, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        dismissProgressDialog();
        CommonUtils.showToastRes(this, R.string.no_internet_connection);
    }

    public final void initActivity() {
        applyStatusBarColor();
        // Views are bound before either path runs, since both paths end in code that uses them.
        bindViews();
        // The intent is kept so that refreshChatReceiver can reload the same channel later.
        launchIntent = getIntent();
        chatManager = pelveRenApp.chatManager;

        if (chatManager.chatClient != null) {
            loadChannelFromIntent();
        } else {
            // Nothing here loads the channel after the client is created. A later "refeshChat"
            // broadcast does that through refreshChatReceiver.
            initializeChat();
        }
    }

    /*-- Loading methods --*/
    public final void loadChannelFromIntent() {
        //Load from Parcelable
        if (launchIntent.hasExtra("channel")) {
            //A parcelable is generated from a channel
            Channel channel = Parcels.unwrap(launchIntent.getParcelableExtra("channel"));
            this.channel = channel;
            this.channelSid = launchIntent.getStringExtra("channel_sid");
            // The unwrapped channel is shown at once through refreshChatView. Meanwhile
            // loadExistingChannel fetches a live instance by sid and registers the listener when
            // it arrives.
            loadExistingChannel();
            refreshChatView();
        } else if (launchIntent.hasExtra("tag_appointment")) {
            appointment = Parcels.unwrap(launchIntent.getParcelableExtra("tag_appointment"));
            // The appointment id serves as the channel sid for the lookup, and createChannel uses
            // it as the channel's unique name.
            this.channelSid = appointment.getAppointmentId();
            loadChannelByAppointment();
        } else if (launchIntent.hasExtra("channel_sid_fcm")) {
            this.channelSid = launchIntent.getStringExtra("channel_sid_fcm");
            // This path waits for full synchronization before refreshing, through
            // onSynchronizationChanged.
            awaitingSync = true;
            loadExistingChannel();
        }

        // Remove the chat notification of this channel, if any.
        cancelUnreadNotification();
    }

    public final void loadChannelByAppointment() {

        chatManager = pelveRenApp.chatManager;
        Channels channelsObject = chatManager.chatClient.getChannels();
        // When the lookup fails, a new channel is created from the appointment. On success the
        // listener is registered before the view is refreshed.
        channelsObject.getChannel(this.channelSid, new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel channel) {
                MessageActivity.this.channel = channel;
                MessageActivity.this.channel.addListener(MessageActivity.this);
                refreshChatView();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                createChannel();
            }
        });

        // The identity is read as soon as the request is issued, without waiting for the callback.
        this.myIdentity = chatManager.chatClient.getMyIdentity();
    }

    public final void refreshChatView() {
        // The order matters. The list and adapter must exist before joinChannelIfNeeded loads
        // messages into them, and bindChannelDetails fills patientId from the attributes before
        // resolvePatientMember uses it.
        setupClickListeners();
        setupMessageList();
        bindChannelDetails();
        joinChannelIfNeeded();
        resolvePatientMember();
    }

    public final void updateVideoButtonVisibility(DoctorConsultationType consultationType) {
        // The video button is shown only for VIDEO consultations. A null type hides it.
        if (consultationType != null && consultationType == DoctorConsultationType.VIDEO)
            videoCallButton.setVisibility(View.VISIBLE);
        else
            videoCallButton.setVisibility(View.GONE);

    }

    public final void setupClickListeners() {
        sendButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        backButton.setOnClickListener(this::onClick);
        videoCallButton.setOnClickListener(this::onClick);
        optionsButton.setOnClickListener(this::onClick);
        addButton.setOnClickListener(this::onClick);
        // The watcher is given this activity as its callback, and onFieldTextChanged sends the
        // typing signal.
        messageInput.addTextChangedListener(new FieldTextWatcher(messageInput, this));
    }

    public final void setupMessageList() {
        // The third argument turns on reverseLayout, so items fill from the bottom up.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(layoutManager);
        messageList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item)));
        messageAdapter = new ItemListAdapter(this, AdapterType.CHAT_MESSAGE, this);
        messageList.setAdapter(messageAdapter);
        // Scrolling to the top edge requests older pages. This requires a loaded message and a
        // paging anchor.
        messageList.addOnScrollListener(new EndlessScrollListener(layoutManager, EndlessScrollListener.Edge.TOP) {
            @Override
            public void onLoadMore(int page, int total) {
                if (!CommonUtils.isNullOrEmptyMap(messagesBySid) && oldestMessage != null) {
                    loadPreviousMessages();
                }
            }
        });
    }

    public final void bindChannelDetails() {

        if (channel != null) {
            // The attributes are JSON in the shape createChannel writes: patient and doctor names,
            // ids, colour code and consultation type. Without attributes, the header falls back to
            // the channel's unique name.
            if (channel.getAttributes() != null && !CommonUtils.isNullOrBlank(channel.getAttributes().getString())) {
                ChannelDetails channelDetails = new Gson().fromJson(channel.getAttributes().getString(), ChannelDetails.class);
                if (channelDetails != null) {
                    patientName = channelDetails.getPatientName();
                    doctorName = channelDetails.getDoctorName();
                    patientId = channelDetails.getPatientId();
                    if (!CommonUtils.isNullOrBlank(patientName)) {
                        patientNameView.setText(patientName);
                        // The avatar shows the first character of the patient name on the stored
                        // colour code.
                        ImageLoader.showInitialAvatar(avatarView.getLayoutParams().width, channelDetails.getColorCode(), channelDetails.getPatientName().charAt(0), initialView, avatarView, null);
                    }
                    String consultationtypeStr = channelDetails.getConsultationType();
                    if (consultationtypeStr != null) {
                        // The stored string must be the exact name of a DoctorConsultationType
                        // constant, because valueOf throws on any other value.
                        updateVideoButtonVisibility(DoctorConsultationType.valueOf(consultationtypeStr));
                    }

                }
            } else {
                if (!CommonUtils.isNullOrBlank(channel.getUniqueName())) {
                    patientNameView.setText(channel.getUniqueName());
                    ImageLoader.showInitialAvatar(avatarView.getLayoutParams().width, CommonUtils.getColorCode(), channel.getUniqueName().charAt(0), initialView, avatarView, null);
                }
            }

            if (channel.getLastMessageDate() != null) {
                // The header time uses the last message date, or the creation date when the
                // channel has no messages yet.
                updatedTimeView.setText(DateUtils.getFormattedDate(channel.getLastMessageDate()));
            } else if (channel.getDateCreatedAsDate() != null) {
                updatedTimeView.setText(DateUtils.getFormattedDate(channel.getDateCreatedAsDate()));
            }

        }
    }

    public final void initializeChat() {
        // The dialog stays up until dismissProgressDialog2 runs, which happens when messages load
        // or a channel step fails.
        progressDialog = ProgressDialog.show(MessageActivity.this, "", "Please wait...Initializing Your Chat", true);
        chatManager.createClient(pelveRenApp, true);
    }

    public final void resolvePatientMember() {
        if (appointment != null)
            patientId = appointment.getPatientId();
        if (channel != null && !CommonUtils.isNullOrBlank(patientId)) {
            // The patient is looked up among the channel's members by identity, and is added when
            // not found.
            patientMember = MessageActivity.this.channel.getMembers().getMember(patientId);
            if (patientMember == null) {
                addPatientToChannel(channel);
            }
        }
    }

    public final void joinChannelIfNeeded() {
        // A channel in any status other than INVITED or NOT_PARTICIPATING is already joined, so
        // its messages load directly. Otherwise the user joins first and the messages load on
        // success.
        if (channel.getStatus() != Channel.ChannelStatus.INVITED && channel.getStatus() != Channel.ChannelStatus.NOT_PARTICIPATING) {
            loadLastMessages();
        } else {
            channel.join(new StatusListener() {
                @Override
                public void onSuccess() {
                    CommonUtils.showToast(MessageActivity.this, "Joined Channel: " + channel.getUniqueName());
                    String joinedMsg = "Joined Channel: " + channel.getUniqueName();
                    loadLastMessages();
                }
            });
        }
    }

    public final void loadLastMessages() {
        // The progress dialog closes as soon as loading starts, before the messages arrive.
        dismissProgressDialog2();
        if (channel != null && channel.getMessages() != null) {
            // The last 50 messages are fetched. The first entry of the returned page becomes the
            // paging anchor, and an empty page leaves it unchanged.
            channel.getMessages().getLastMessages(50, new CallbackListener<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (!CommonUtils.isNullOrEmptyList(messages)) {
                        oldestMessage = messages.get(0);
                    }
                    showMessages(messages);
                }
            });


            try {
                // This is to set the last message index
                if (channel.getLastMessageIndex() != null) {
                    // The consumed index is moved to the channel's last message, so opening the
                    // chat marks everything in it as read.
                    channel.getMessages().setLastConsumedMessageIndexWithResult(channel.getLastMessageIndex(), new CallbackListener<Long>() {
                        @Override
                        public void onSuccess(Long index) {
                            String msg = "last_message" + index;
                        }
                    });
                }
            } catch (Exception ex) {
                String msg = "last_message" + ex;
            }
        }
    }

    public final void loadPreviousMessages() {

        // Up to 50 messages are fetched counting back from the anchor's index, and the new page's
        // first entry becomes the anchor. An empty page keeps the old anchor, so later scrolls
        // repeat the same request.
        channel.getMessages().getMessagesBefore(oldestMessage.getMessageIndex(), 50, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (!CommonUtils.isNullOrEmptyList(messages)) {
                    oldestMessage = messages.get(0);
                }
                showMessages(messages);
            }
        });
    }

    public final void loadExistingChannel() {
        Channels channelsObject = chatManager.chatClient.getChannels();
        // The live channel replaces the current field and starts delivering listener callbacks.
        // This method does not refresh the view itself.
        channelsObject.getChannel(this.channelSid, new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel channel) {
                MessageActivity.this.channel = channel;
                MessageActivity.this.channel.addListener(MessageActivity.this);
            }
        });

        this.myIdentity = chatManager.chatClient.getMyIdentity();
    }

    public final void bindViews() {
        // This must run before anything touches the views, because all the view fields start out
        // null.
        messageList = (RecyclerView) findViewById(R.id.rv_message);
        messageInput = (EditText) findViewById(R.id.edit_message);
        sendButton = (ImageButton) findViewById(R.id.btn_send);
        attachmentButton = (ImageButton) findViewById(R.id.btn_attachment);
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        updatedTimeView = (TextView) findViewById(R.id.tv_updated_time);
        optionsButton = (ImageView) findViewById(R.id.bt_options);
        toolbarLayout = (LinearLayout) findViewById(R.id.layout_toolbar);
        videoCallButton = (ImageView) findViewById(R.id.bt_video_call);
        initialView = (TextView) findViewById(R.id.tv_initial_aplhabet);
        avatarView = (ImageView) findViewById(R.id.iv_image);
        consultationTypeView = (TextView) findViewById(R.id.tv_consultation_type);
        backButton = findViewById(R.id.btn_back);
        progressLayout = findViewById(R.id.layout_progress);
        fileProgressBar = findViewById(R.id.progress_bar_file);
        progressText = findViewById(R.id.tv_progress);
        addButton = findViewById(R.id.bt_add);
        timerView = findViewById(R.id.tv_timer);
        timerLayout = findViewById(R.id.layout_timer);
    }


    @Override
    public void onImageLoaded(String filePath) {
        // This is the callback from the downloader started in downloadAndOpenFile. A non-blank
        // path is sent as chat media, and the progress dialog closes in either case.
        if (!CommonUtils.isNullOrBlank(filePath)) {
            uploadMediaFile(filePath);
        }
        dismissProgressDialog();
    }

    public void showPopup(View v) {
        // The EMR add menu is anchored on the options button, and its clicks go to
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_chat_add_emr, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The patient id is stored in the shared static before any screen opens.
        AppConstants.selectedPatientId = patientId;
        switch (item.getItemId()) {
            case R.id.item_add_invoice:
                // Each screen opens with request code 242, so its result reaches the EMR branch of
                // onActivityResult.
                openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_INVOICE, 242, null, null);
                return true;
            case R.id.item_add_prescription:
                openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION, 242, null, null);
                return true;
            case R.id.item_add_receipt:
                openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_RECEIPT, 242, null, null);
                return true;
            case R.id.item_add_treatment:
                openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_TREATMENT, 242, null, null);
                return true;
            case R.id.item_add_visit:
                openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_VISIT, 242, null, null);
                return true;

            default:
                break;
        }
        return true;
    }

    public final void fetchEmrPdfUrl(ChatEMROptionType type, String strId) {
        // The connectivity check here uses the AppConstants flag, not isNetworkAvailable.
        if (AppConstants.isNetworkConnected) {
            showProgressDialog();
            // The option type selects the web service type, and the reply arrives in onResponse
            // under the matching PDF case.
            WebDataServiceImpl.getInstance(pelveRenApp).getPdfUrl(String.class, type.getWebServiceType(), strId, this, this);
        } else {
            CommonUtils.showToastRes(this, R.string.no_internet_connection);
        }

    }

    /**
     * The file is fetched by URL. onImageLoaded then sends it into the chat.
     */
    public final void downloadAndOpenFile(String fileUrl) {
        if (!CommonUtils.isNullOrBlank(fileUrl)) {
            // The local file name is derived from the URL.
            AsyncImageLoader downloadAsyncImageLoader = new AsyncImageLoader(this, this, PelveRenFileType.DOCTOR_COVER_IMAGE, CommonUtils.getFileNameFromUrl(fileUrl), null, null);
            downloadAsyncImageLoader.execute(fileUrl);
        } else
            dismissProgressDialog();
    }


    // Helper methods
    public final void showMessages(List<Message> messagesList) {
        // New messages are merged into the map by sid, and the full list is rebuilt from the map.
        // For example, if the map holds A and B and the input is B′ and C, the map ends as A, B′
        // and C, and three sorted rows are shown. A null or empty input still redraws from the
        // map.
        if (!CommonUtils.isNullOrEmptyList(messagesList)) {
            for (Message message : messagesList) {
                messagesBySid.put(message.getSid(), message);
            }
        }
        updateMessageList(new ArrayList<>(messagesBySid.values()));
    }

    public final void createChannel() {
        // The progress dialog shown here is closed through dismissProgressDialog2, either after
        // messages load or when creation fails.
        progressDialog = ProgressDialog.show(MessageActivity.this, "", "Please wait...Initializing Your Chat", true);
        ChannelDetails channelDetails = new ChannelDetails();

        // The patient name falls back in order: the appointment's local name, then the nested
        // patient's local name, then the mobile number. If all are blank, the name stays unset.
        if (!CommonUtils.isNullOrBlank(appointment.getLocalPatientName()))
            channelDetails.setPatientName(appointment.getLocalPatientName());
        else if (appointment.getPatient() != null && !CommonUtils.isNullOrBlank(appointment.getPatient().getLocalPatientName()))
            channelDetails.setPatientName(appointment.getPatient().getLocalPatientName());
        else if (!CommonUtils.isNullOrBlank(appointment.getMobileNumber()))
            channelDetails.setPatientName(appointment.getMobileNumber());
        channelDetails.setDoctorName(appointment.getDoctorName());
        channelDetails.setDoctorId(appointment.getDoctorId());
        channelDetails.setPatientId(appointment.getPatientId());
        channelDetails.setColorCode(CommonUtils.getColorCode());
        // The consultation type must be non-null, because toString is called on it directly.
        channelDetails.setConsultationType(appointment.getConsultationType().toString());


        Channels channelsObject = chatManager.chatClient.getChannels();
        channelsObject.channelBuilder()
                .withFriendlyName(CommonUtils.getChannelFriendlyName(appointment))
                .withAttributes(new Attributes(new Gson().toJson(channelDetails)))
                .withUniqueName(appointment.getAppointmentId())
                .withType(Channel.ChannelType.PRIVATE)
                .build(new CallbackListener<Channel>() {
                    @Override
                    public void onSuccess(Channel channel) {
                        if (channel != null) {
                            MessageActivity.this.channel = channel;
                            // Joining and adding the patient are both started here, and neither
                            // waits for the other.
                            joinChannel(channel);
                            addPatientToChannel(channel);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        String errorMsg = "Error creating channel: " + errorInfo.getMessage();
                        // On failure only the dialog closes, and the screen stays without a
                        // channel.
                        dismissProgressDialog2();
                    }
                });
    }

    /**
     * If adding by identity fails, the server is asked to create the chat user. Its
     * CREATE_NEW_CHAT_USER reply in onResponse calls this method again. An appointment's patient
     * id takes precedence over the one read from the channel attributes.
     */
    public final void addPatientToChannel(Channel channel) {
        if (appointment != null)
            patientId = appointment.getPatientId();
        Members membersObject = channel.getMembers();

        membersObject.addByIdentity(patientId, new StatusListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                String errorMsg = "User Invited!" + errorInfo.getMessage();
                createNewChatUser();

            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public final void createNewChatUser() {
        // The reply arrives in onResponse as CREATE_NEW_CHAT_USER.
        WebDataServiceImpl.getInstance(pelveRenApp).createNewUserChat(String.class, patientId, this, this);
    }

    public final void joinChannel(final Channel channel) {
        String joiningMsg = "Joining Channel: " + channel.getUniqueName();

        channel.join(new StatusListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                String errorMsg = "Error joining channel: " + errorInfo.toString();
                dismissProgressDialog2();
            }

            @Override
            public void onSuccess() {
                // After a successful join the listener is registered and the view is rebuilt.
                // loadLastMessages then closes the progress dialog.
                MessageActivity.this.channel = channel;
                MessageActivity.this.channel.addListener(MessageActivity.this);
                refreshChatView();
            }

        });

    }

    public final void dismissProgressDialog2() {
        // This closes only the dialog held in progressDialog, and does nothing when none was
        // shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void startVideoCall(boolean isInvite) {
        Long remainingCallTime = null;

        // The remaining call time is read from the locally stored appointment, found by the
        // channel's unique name, and its explanation field is parsed as milliseconds. A
        // non-numeric value makes parseLong throw.
        CalendarEvents calendarEvent = LocalDataServiceImpl.getInstance((PelveRenApplication) getApplicationContext()).getAppointment(channel.getUniqueName());
        if (calendarEvent != null && !CommonUtils.isNullOrBlank(calendarEvent.getExplanation()))
            remainingCallTime = Long.parseLong(calendarEvent.getExplanation());
        // For example, a stored "800" blocks the call with a toast, while "60000" or no stored
        // value lets the call proceed.
        if (remainingCallTime != null && (remainingCallTime == null || remainingCallTime <= 1000)) {
            CommonUtils.showToastRes(MessageActivity.this, R.string.your_video_call_time_is_over);

        } else {
            // At least one member must be in the channel's members list before any invite or
            // notification is sent.
            if (channel == null || channel.getMembers() == null || CommonUtils.isNullOrEmptyList(channel.getMembers().getMembersList()))
                CommonUtils.showToastRes(MessageActivity.this, R.string.unable_to_connect_with_patient);
            else {
                // With isInvite, a chat invite is posted and the countdown starts once it is sent.
                // Otherwise the server is asked to notify the patient, and onResponse opens the
                // room only if it answers true.
                if (isInvite) {
                    sendTextMessage(true);
                } else {
                    String roomName = channel.getUniqueName();
                    WebDataServiceImpl.getInstance(pelveRenApp).notifyVideoChat(Boolean.class, patientId, doctorName, roomName, this, this);
                }
            }
        }
    }

    public final void cancelUnreadNotification() {
        // The unread record is found by channel sid. Its system notification is cancelled only
        // when the record has a channel sid and a non-zero notification id.
        if (!CommonUtils.isNullOrBlank(channelSid)) {
            UnreadNotification unread = LocalDataServiceImpl.getInstance(((PelveRenApplication) getApplicationContext())).getUnreadNotification(channelSid, true);
            if (unread != null && !CommonUtils.isNullOrBlank(unread.getChannelSid()) && !CommonUtils.isNullOrZero(unread.getNotificationId())) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(unread.getNotificationId());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a countdown runs, back asks whether to cancel the call. Confirming stops and hides
        // the timer and rewrites the invite, but the activity stays open.
        if (videoCallActive) {
            showConfirmDialog(this, getString(R.string.cancel), getString(R.string.cancel_video_call), new DialogListener() {
                @Override
                public void onPositiveClick() {

                    stopCallTimer(true);
                    markCallNotConnected();
                }
            });
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public Member getMember2() {
        // This is null until resolvePatientMember finds the patient among the channel's members.
        return patientMember;
    }

    @Override
    public void onMessage(Message message) {
        if (CommonUtils.isNetworkAvailable(MessageActivity.this)) {
            // This goes through the same network check and video-call dialog as the video button.
            showVideoCallDialog();
        } else {
            CommonUtils.showToastRes(MessageActivity.this, R.string.no_internet_connection);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both local receivers are registered here the first time the activity resumes, and they
        // stay registered until onDestroy.
        if (!receiversRegistered) {
            IntentFilter iff = new IntentFilter();
            iff.addAction("chatNotification");
            LocalBroadcastManager.getInstance(this).registerReceiver(chatNotificationReceiver, iff);

            IntentFilter iff1 = new IntentFilter();
            iff1.addAction("refeshChat");
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshChatReceiver, iff1);
            receiversRegistered = true;
        }

    }

    @Override
    public void onImageLoadCancelled() {
    }


}
