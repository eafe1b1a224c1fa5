/*
 * Lets the user type or pick a school name, suggesting matching agencies from the local database,
 * and returns the final text to the calling activity under EXTRA_RESULT. Edits reach
 * SchoolTextWatcher, which calls searchAgency. That runs an AgencySearchTask off the main thread,
 * which refills agencies when it completes. textSeeded, shared with the watcher, marks a text
 * change made by code so that it clears the suggestions instead of searching. The top-bar button,
 * labelled confirm, and back both end in onBackPressed, which sets the result before closing.
 */
package com.norderel.online.ui.me.editinfo;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.db.DatabaseManager;
import com.norderel.online.dbquery.AreaDao;
import com.norderel.online.model.Agency;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Argument key holding text to prefill the search box with.
     */
    public static String EXTRA_CONTENT = "edit_content";
    /**
     * Intent extra key under which the trimmed final text is returned.
     */
    public static String EXTRA_RESULT = "edit_result";
    EditText searchEdit;
    /**
     * false means the next text change is swallowed: it only clears the list, and the watcher then
     * sets this to true. It starts false, so the very first change of any kind, even a keystroke,
     * does not search.
     */
    boolean textSeeded = false;
    List<Agency> agencies;
    CommonAdapter<Agency> agencyAdapter;
    private ListView listView;
    private AgencySearchTask searchTask;
    /**
     * Opened lazily by the first search on the background thread and reused by later searches.
     */
    private SQLiteDatabase database;

    public static EditSchoolFragment newInstance(Bundle args)
    {
        EditSchoolFragment fragment = new EditSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews()
    {
        TextView titleTv = (TextView) rootView
                .findViewById(R.id.tv_top_bar_title);
        titleTv.setText(R.string.info_graduation);
        rootView.findViewById(R.id.tv_count).setVisibility(View.GONE);
        Button topBarBackBtn = (Button) rootView
                .findViewById(R.id.bt_top_bar_back);
        topBarBackBtn.setVisibility(View.VISIBLE);
        topBarBackBtn.setText(R.string.confirm);
        searchEdit = (EditText) rootView.findViewById(R.id.et);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(R.string.info_graduation_hint);
        listView = (ListView) rootView.findViewById(R.id.lv);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData()
    {
        agencies = new ArrayList<Agency>();
        agencyAdapter = new AgencyAdapter(this, hostActivity,
                agencies, R.layout.item_lv_filter_single);
        listView.setAdapter(agencyAdapter);
        // The prefill goes through setText, and with textSeeded false the watcher clears the list
        // rather than querying.
        if (arguments.containsKey(EXTRA_CONTENT))
        {
            textSeeded = false;
            searchEdit.setText(arguments.getString(EXTRA_CONTENT));
        }
    }

    @Override
    public void bindListeners()
    {
        rootView.findViewById(R.id.bt_top_bar_back).setOnClickListener(this);
        searchEdit.addTextChangedListener(new SchoolTextWatcher(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.edit_text_fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_top_bar_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (parent.getId())
        {
            case R.id.lv:
                // Cleared before setText so picking a row fills the box and empties the
                // suggestions instead of searching for the picked name.
                textSeeded = false;
                searchEdit.setText(agencies.get(position).getStrAgencyName());
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The trimmed text is returned with RESULT_OK on every exit, even when it is empty.
        String result = searchEdit.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result);
        this.getActivity().setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    void searchAgency(String keyword)
    {
        // An empty keyword clears the suggestions at once without touching the database.
        if (TextUtils.isEmpty(keyword))
        {
            agencies.clear();
            agencyAdapter.notifyDataSetChanged();
        }
        else
        {
            // An unfinished earlier search is cancelled, and a cancelled AsyncTask skips
            // onPostExecute, so stale results cannot overwrite those of a newer keyword.
            if ((searchTask != null) && (searchTask.getStatus() != AsyncTask.Status.FINISHED))
                searchTask.cancel(true);
            searchTask = new AgencySearchTask();
            // passed as a String[] so doInBackground receives it as the params array
            searchTask.execute(new String[]{keyword});
        }
    }

    @Override
    public void releaseViews()
    {
        searchEdit = null;
        listView = null;
        database = null;
        agencyAdapter = null;
        agencies = null;
        // Cancelled here so that a running query does not deliver results after the list and
        // adapter are cleared.
        if ((searchTask != null) && (searchTask.getStatus() != AsyncTask.Status.FINISHED))
            searchTask.cancel(true);
        searchTask = null;
    }


    /**
     * Raw AsyncTask: doInBackground receives the String[] given to execute and runs the query on a
     * worker thread, and onPostExecute then runs on the main thread.
     */
    private class AgencySearchTask extends AsyncTask
    {

        protected List<Agency> queryAgencies(String[] params)
        {
            // Opened on the first search only and kept in the fragment field for later searches.
            if (database == null)
                database = DatabaseManager.getInstance().openDatabase("norderel");
            // params[0] is the single keyword passed by searchAgency.
            return AreaDao.getAgencies(database, params[0]);
        }

        protected void showAgencies(List<Agency> result)
        {
            // The null checks cover a result arriving after releaseViews has cleared agencies, and
            // a query that returned null; in both cases the list stays as it is.
            if ((agencies != null) && (result != null))
            {
                agencies.clear();
                agencies.addAll(result);
                agencyAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] objects)
        {
            return queryAgencies((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            // The cast holds because doInBackground returns the List<Agency> from queryAgencies.
            showAgencies((List<Agency>) o);
        }
    }
}
