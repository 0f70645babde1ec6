/*
 * Shows the address for uploading files to this device, and the list of files already received.
 * onCreate fills in the address once, registers a broadcast receiver and starts the first load.
 * Each broadcast calls loadFiles again: it reads the repository on the database scheduler, sorts
 * the files newest first and hands them to showFiles on the main thread. openFile walks the
 * adapter's current list to build the picture preview's paths. The receiver and any pending load
 * are released in onDestroy.
 */
package com.dalsaria.launcher.ui.set.file;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.file.core.UploadConfig;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerNoFileView;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.upLoadFile.loadTool.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * File transfer: shows the address of the upload page on this device and the files received so
 * far (newest first, from the FastUploadFileInfo table); the no-file view when there are none. The
 * list reloads when a file arrives. OK on a picture opens the picture preview.
 */
public class FileFastTransmissionActivity extends BaseActivity {

    /**
     * Sent by UploadNotifier after a received file has been saved.
     */
    private static final String ACTION_FILE_UPLOADED = "com.dnagbeimarket.fileupload.action";

    private FitTextView addressTv;
    private FitVerticalRecyclerView fileRv;
    private FileManagerNoFileView noFileView;
    private final FileAdapter adapter = new FileAdapter();
    /**
     * The load in progress, kept so that a newer load or onDestroy can cancel it.
     */
    private Disposable loadDisposable;

    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // It only starts a new background load; the list is not touched here.
            loadFiles();
        }
    };

    /**
     * from: where the screen was opened (e.g. "main").
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, FileFastTransmissionActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit animation applies to this closing screen.
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_transmission);
        addressTv = (FitTextView) findViewById(R.id.file_transmission_address_ftv);
        fileRv = (FitVerticalRecyclerView) findViewById(R.id.file_transmission_rv);
        noFileView = (FileManagerNoFileView) findViewById(R.id.file_transmission_no_file_view);

        // Read once, so a network change while the screen is open does not update the shown
        // address.
        addressTv.setText(getUploadAddress());
        noFileView.setNoFileTip(getString(R.string.file_transmission_no_file));
        noFileView.setNoFileImageResource(R.drawable.ic_file_transmission_no_file);
        fileRv.setAdapter(adapter);

        IntentFilter filter = new IntentFilter(ACTION_FILE_UPLOADED);
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
        loadFiles();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a pending load is cancelled so its result is
        // not delivered to a destroyed screen.
        unregisterReceiver(uploadReceiver);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * http://<address>:<port>/ of the upload page, or a hint when the device has no address.
     */
    private String getUploadAddress() {
        String ip = NetworkUtil.getInstance().getLocalIpAddress();
        // Without a local address, the hint string takes the place of the whole link.
        if (ip == null) {
            return getString(R.string.file_transmission_no_network);
        }
        // A colon marks an IPv6 address. Any scope after '%' is dropped and the rest is put in
        // brackets, as a URL needs, so a:b%x becomes [a:b]; IPv4 addresses are used as they are.
        if (ip.contains(":")) {
            int scope = ip.indexOf('%');
            ip = "[" + (scope < 0 ? ip : ip.substring(0, scope)) + "]";
        }
        return "http://" + ip + ":" + UploadConfig.PORT + "/";
    }

    private void loadFiles() {
        // Cancelling the previous load first means an older list cannot be shown after a newer one
        // when several uploads arrive close together.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // The query and sort run on the database scheduler and the result is shown on the main
        // thread; a failure is only printed, and the current list stays.
        loadDisposable = Observable.fromCallable(() -> {
            // The repository's list is copied, so the sort below only reorders this copy.
            List<FastUploadFileInfo> files = new ArrayList<>(ZMApplication.instance.getApplicationComponent().provideFastUploadRepository().getAll());
            Collections.sort(files, new Comparator<FastUploadFileInfo>() {
                @Override
                public int compare(FastUploadFileInfo a, FastUploadFileInfo b) {
                    // Comparing b before a gives newest first: a file with time 200 is listed
                    // above one with 100.
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
            return files;
        })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(this::showFiles, Throwable::printStackTrace);
    }

    private void showFiles(List<FastUploadFileInfo> files) {
        // Focus is checked before the data swap, because the swap rebinds every row.
        boolean hadFocus = fileRv.hasFocus();
        adapter.setFiles(files);
        if (files.isEmpty()) {
            fileRv.setVisibility(View.GONE);
            noFileView.setVisibility(View.VISIBLE);
        } else {
            noFileView.setVisibility(View.GONE);
            fileRv.setVisibility(View.VISIBLE);
            // Focus moves to the list only if it did not already have it, and the request is
            // posted so it runs after the new rows are laid out.
            if (!hadFocus) {
                fileRv.post(() -> fileRv.requestFocus());
            }
        }
    }

    private static boolean isPicture(FastUploadFileInfo info) {
        // A null type counts as not a picture; otherwise any MIME type starting with image/ does.
        return info.getfType() != null && info.getfType().startsWith("image/");
    }

    /**
     * A picture opens in the preview, which steps through all the received pictures.
     */
    private void openFile(FastUploadFileInfo info) {
        // A file that is not a picture only gets a toast; nothing is opened.
        if (!isPicture(info)) {
            showToast(getString(R.string.file_transmission_cannot_open));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        int position = 0;
        // Only pictures are collected, in list order, and position counts within that subset: for
        // rows [picture A, document, picture B], choosing B gives paths [A, B] and position 1.
        for (FastUploadFileInfo file : adapter.files) {
            if (isPicture(file)) {
                // Compared by identity, which matches because info came from this same list when
                // its row was bound.
                if (file == info) {
                    position = paths.size();
                }
                paths.add(file.getFilePath());
            }
        }
        FileFastImagePreviewActivity.start(this, paths, position);
    }

    private class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {
        /**
         * setFiles replaces this list rather than copying it; the list passed in becomes the
         * adapter's own.
         */
        private List<FastUploadFileInfo> files = new ArrayList<>();

        void setFiles(List<FastUploadFileInfo> files) {
            this.files = files;
            notifyDataSetChanged();
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_fast_transmission, parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            FastUploadFileInfo info = files.get(position);
            holder.nameTv.setText(info.getName());
            // Shows the size formatted by the platform, four spaces, then the time as yyyy-MM-dd
            // HH:mm in the device's locale.
            holder.infoTv.setText(Formatter.formatFileSize(holder.itemView.getContext(), info.getSize()) + "    "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getTime())));
            // The listener is set on every bind, so a recycled row opens its current file, not the
            // one it showed before.
            holder.itemView.setOnClickListener(v -> openFile(info));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private static class FileViewHolder extends RecyclerView.ViewHolder {
        final FitTextView nameTv;
        final FitTextView infoTv;

        FileViewHolder(View itemView) {
            super(itemView);
            nameTv = (FitTextView) itemView.findViewById(R.id.file_transmission_item_name_ftv);
            infoTv = (FitTextView) itemView.findViewById(R.id.file_transmission_item_info_ftv);
        }
    }
}
