/*
 * Shows the doctor's diagrams in a grid and passes a chosen diagram back to the caller.
 * onActivityCreated builds a BaseAdapter over the diagrams field and shows the local list. If a
 * doctor is stored, it then asks the server for the list. onResponse saves the server list and
 * shows what the local store then returns, so the grid always reflects the stored copy. A tap
 * opens the detail screen with request 115. A 116 result is passed on unchanged to this activity's
 * caller, and this activity finishes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.DiagramActionListener;
import unnamed.DiagramItemHolder;
import org.parceler.Parcels;

/**
 * DIAGRAMS_LIST: the diagram pictures stored for the doctor, in a grid (refreshed from the server
 * when online). A tap opens SELECTED_DIAGRAM_DETAIL; the diagram saved there (result 116,
 * "diagramData") is handed back to the clinical note.
 */
public class DiagramsListFragment extends PelveRenFragment implements AdapterView.OnItemClickListener, DiagramActionListener {
    public GridView gridView;
    /**
     * showDiagrams replaces this list rather than changing it. The adapter reads the field anew on
     * every call.
     */
    public List<Diagram> diagrams = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagrams_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = rootView.findViewById(R.id.gv_diagrams);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return diagrams.size();
            }

            @Override
            public Object getItem(int position) {
                return diagrams.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored: each call builds a new holder and view. The holder gets
                // this fragment as its DiagramActionListener, so load failures reach
                // onDiagramNotLoaded.
                DiagramItemHolder holder = new DiagramItemHolder(activity, DiagramsListFragment.this);
                View view = holder.createView();
                holder.setData(diagrams.get(position));
                holder.refresh();
                return view;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        showDiagrams(LocalDataServiceImpl.getInstance(app).getDiagramsList());
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // The server is asked only when a doctor is stored.
        if (doctor != null)
            WebDataServiceImpl.getInstance(app).getDiagramsList(Diagram.class, 0L, doctor.getUser().getUniqueId(), this, this);
    }

    public final void showDiagrams(List<Diagram> list) {
        // A null list becomes empty, which shows the no-data text.
        diagrams = list == null ? new ArrayList<Diagram>() : list;
        rootView.findViewById(R.id.tv_no_data).setVisibility(diagrams.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getDataList() != null) {
            // The reply is saved first and the grid shows what the store returns afterward, not
            // the reply list itself.
            LocalDataServiceImpl.getInstance(app).addDiagramsList(null, (List) response.getDataList());
            showDiagrams(LocalDataServiceImpl.getInstance(app).getDiagramsList());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Diagram diagram = diagrams.get(position);
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The screen is chosen by the enum's ordinal, so the order of the CommonOpenUpFragmentType
        // constants must match what CommonOpenUpActivity expects.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.SELECTED_DIAGRAM_DETAIL.ordinal());
        intent.putExtra("diagramTag", diagram.getTags());
        // The diagram is wrapped with Parceler to travel as an intent extra.
        intent.putExtra("selectedDiagram", Parcels.wrap(diagram));
        startActivityForResult(intent, 115);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, including a back press, leaves the grid open.
        if (requestCode == 115 && resultCode == 116) {
            // The detail screen's data is passed on as is, under the keys that screen set.
            activity.setResult(116, data);
            activity.finish();
        }
    }

    @Override
    public void onDiagramNotLoaded(Diagram diagram) {
        // A diagram that fails to load is only logged. The grid is not changed.
        AppLogger.log(className, "Diagram not shown " + diagram.getUniqueId());
    }
}
