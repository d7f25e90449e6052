/*
 * Lists past invoice months and opens the chosen one as a PDF. onCreate asks the server for the
 * months, and showList builds the adapter on the first non-empty reply. A tap first requests
 * storage permission. If the invoice has no URL yet, it asks the server to generate one and then
 * downloads; otherwise it downloads directly. The PDF opens at once when startDownloading returns
 * true. Otherwise it opens through the shared DownloadHelper's finish listener, which is set in
 * onResume and cleared in onStop.
 */
package com.app.vivobee1.PlanAndVas;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.Data.PastInvoicesInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.jackpot.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import pp.library.Activity.EasyPermission;
import pp.library.Networks.NormalCallback;

public class PastInvoicesActivity extends BasicActivity {
    private PastInvoicesAdapter pastInvoicesAdapter;
    private EasyPermission easyPermission;

    @BindView(R.id.rvPast)
    RecyclerView rvPast;
    @BindView(R.id.rlPast)
    SmartRefreshLayout rlPast;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_invoices);
        ButterKnife.bind(this);
        setTitle(R.string.STR_PAST_INVOICES);

        // The months come in one reply, with no paging: pull-to-refresh and load-more are both off.
        requestPastInvoicesList();
        rlPast.setEnableRefresh(false);
        rlPast.setEnableLoadMore(false);
    }

    public void showList(ArrayList<PastInvoicesInfo> list) {
        // A null or empty reply leaves the screen unchanged.
        if (list == null || list.size() < 1) {
            return;
        }

        // Setup happens only the first time, so the layout manager, divider and click handler are
        // added once; later lists are appended.
        if (pastInvoicesAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvPast.setLayoutManager(linearLayoutManager);

            pastInvoicesAdapter = new PastInvoicesAdapter(this, list);
            rvPast.setAdapter(pastInvoicesAdapter);

            int trackHeight = getResources().getDimensionPixelSize(R.dimen.more_conis_line_height);
            int trackColor = getResources().getColor(R.color.colorNormalLine);
            final RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, trackHeight, trackColor);
            rvPast.addItemDecoration(divider);

            pastInvoicesAdapter.setOnItemClickListener(new OnItemClickInterface() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item is looked up at click time, so the position maps to the current
                    // list, appended rows included.
                    final PastInvoicesInfo pastInvoicesInfo = pastInvoicesAdapter.getItem(position);
                    // The work below runs only from onSuccess, so no download starts unless the
                    // permission result reports success.
                    easyPermission = new EasyPermission(PastInvoicesActivity.this);
                    easyPermission.requestPermissions(new EasyPermission.OnPermissionResult() {
                        @Override
                        public void onSuccess() {
                            // An empty URL means no PDF exists yet. requestGenerateInvoicet stores
                            // the returned URL on this same item, so a later tap skips generation.
                            if (TextUtils.isEmpty(pastInvoicesInfo.getUrl())) {
                                requestGenerateInvoicet(pastInvoicesInfo);
                            } else {
                                download(pastInvoicesInfo);
                            }
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            });
        } else {
            pastInvoicesAdapter.append(list);
        }
    }

    private void openPdf(String display, String path) {
        Log.i("PastInvoicesActivity", "openPdf: " + path);
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(path);
            // The authority must match the FileProvider declared in the manifest, here the package
            // name plus ".fileprovider".
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent openFile = new Intent(Intent.ACTION_VIEW);
            openFile.addCategory(Intent.CATEGORY_DEFAULT);
            openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the chosen viewer app read the content URI it receives.
            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openFile.setDataAndType(uri, "application/pdf");
            startActivity(Intent.createChooser(openFile, display));
        } else {
            File file = new File(path);
            Intent openFile = new Intent(Intent.ACTION_VIEW);
            openFile.addCategory(Intent.CATEGORY_DEFAULT);
            openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openFile.setDataAndType(Uri.fromFile(file), "application/pdf");
            startActivity(Intent.createChooser(openFile, display));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on each resume so that a download that finishes while this
        // screen is visible opens the PDF. The helper is a shared singleton, so onStop clears the
        // listener again.
        DownloadHelper.getSingleton(this).setOnDownloadFinshListen(new DownloadHelper.OnDownloadFinshListen() {
            @Override
            public void downloadFinsh(String display, String path) {
                openPdf(display, path);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        DownloadHelper.getSingleton(this).clearDownloadFinshListen();
    }

    private void requestPastInvoicesList() {
        Network.getInstance().requestPastInvoicesList(new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }

                // Unchecked cast: the list request must deliver an ArrayList<PastInvoicesInfo>.
                ArrayList<PastInvoicesInfo> list = (ArrayList<PastInvoicesInfo>) result;
                showList(list);
            }

            @Override
            public void onError(String s, String s1) {
                // Only the second string is shown to the user.
                showToast(s1);
            }
        }, this);
    }

    private void download(PastInvoicesInfo pastInvoicesInfo) {
        DownloadHelper downloadHelper = DownloadHelper.getSingleton(this);
        // The file name is built from the item's year and month, so each month maps to one file
        // that getFilePath can find again.
        String display = "PastInvoices_" + pastInvoicesInfo.getYear() + "_" + pastInvoicesInfo.getMonth() + ".pdf";
        // A true result is treated as the file already being on disk, and it opens straight away.
        // On false nothing opens here; the finish listener set in onResume opens it.
        boolean isExist = downloadHelper.startDownloading(pastInvoicesInfo.getUrl(), "application/pdf", display);
        if (isExist) {
            openPdf(display, downloadHelper.getFilePath(display));
        }
    }

    private void requestGenerateInvoicet(final PastInvoicesInfo pastInvoicesInfo) {
        Network.getInstance().requestGenerateInvoicet(pastInvoicesInfo.getYear(), pastInvoicesInfo.getMonth(), new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result ends the flow with no message and no download.
                if (result == null)
                    return;
                // Storing the URL on the item means the next tap goes straight to download.
                pastInvoicesInfo.setUrl(result.toString());

                download(pastInvoicesInfo);
            }

            @Override
            public void onError(String s, String s1) {
                showToast(s1);
            }
        }, this);
    }
}
