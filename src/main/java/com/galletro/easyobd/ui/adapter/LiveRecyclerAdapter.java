/*
 * Shows live parameter readings in a RecyclerView, one row per LiveParam, with title, values,
 * unit, PID code and a "not supported" marker. New readings come in through
 * updateItemValueByCmdId, which finds the row by command id and redraws the list, and setDataset
 * replaces the whole list. setItemMode chooses between a line and a grid row layout.
 */
package com.galletro.easyobd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.LiveParam;
import com.galletro.easyobd.ui.custom.MultiValueView;
import com.galletro.obdconnect.model.PairValueItem;

import java.util.List;

public class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.LiveParamHolder> {

    public enum ItemMode{
        LINE,
        GRID
    }

    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder for colors, so it
     * is set before any bind.
     */
    private Context context;

    private List<LiveParam> listStorage;

    /**
     * Read only in onCreateViewHolder, so a change reaches only holders created after it.
     */
    private ItemMode itemMode = ItemMode.LINE;

    public LiveRecyclerAdapter(List<LiveParam> customizedListView) {
        this.listStorage = customizedListView;
    }

    @Override
    public LiveParamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // LINE inflates the vertical item layout; GRID inflates the regular one.
        final View listItem = itemMode.equals(ItemMode.LINE) ? LayoutInflater.from(parent.getContext()).inflate(R.layout.live_param_vertical_item,parent,false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.live_param_item,parent,false);

        return (new LiveParamHolder(listItem));
    }

    @Override
    public void onBindViewHolder(LiveParamHolder holder, int position) {

        LiveParam liveParam = listStorage.get(position);

        holder.txtTitle.setText(liveParam.title);

        holder.txtValue.setValues(liveParam.values);

        holder.txtUnit.setText(liveParam.command.getResultUnit());

        holder.txtPid.setText(liveParam.command.getCommandPID());

        holder.txtPid.setText(String.valueOf(liveParam.command.getPid().getCode()));

        // Supported rows hide the marker and use the ultra-light value background; unsupported
        // rows show the marker on the light background.
        if(liveParam.isSupported) {
            holder.txtSupported.setVisibility(View.GONE);
            holder.txtValue.setBackgroundColor(context.getColor(R.color.colorUltraLight));
        } else {
            holder.txtSupported.setVisibility(View.VISIBLE);
            holder.txtValue.setBackgroundColor(context.getColor(R.color.colorLight));
        }

        // Asks the value view to measure and lay out again after its values were replaced.
        holder.txtValue.requestLayout();

    }

    @Override
    public int getItemCount() {
        return listStorage.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets content.
     */
    class LiveParamHolder extends RecyclerView.ViewHolder{

        TextView txtTitle;
        TextView txtRange;
        TextView txtUnit;
        View     blockRange;
        MultiValueView txtValue;
        TextView txtSupported;
        TextView txtPid;
        public LiveParamHolder(View itemView) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.txtParamTitle);
            this.txtRange = itemView.findViewById(R.id.txtParamRange);
            this.txtUnit  = itemView.findViewById(R.id.txtParamUnit);

            this.blockRange = itemView.findViewById(R.id.blockRange);

            this.txtValue = itemView.findViewById(R.id.txtParamValue);

            this.txtSupported = itemView.findViewById(R.id.txtSupported);
            this.txtPid = itemView.findViewById(R.id.txtPidNum);
        }

    }

    /**
     * Linear scan that returns the first param with this command id, or null when none has it.
     */
    private LiveParam getParamByCmdId(int id){
        for (LiveParam item : listStorage){
            if(item.commandId == id)
                return item;
        }
        return null;
    }

    /**
     * Unknown ids are ignored. Synchronized with setDataset so the lookup never runs while the
     * list reference is being swapped; the whole list is redrawn even though one row changed.
     */
    public synchronized void updateItemValueByCmdId(int id, List<PairValueItem> values){
        LiveParam item = getParamByCmdId(id);
        if(item != null) {
            item.values = values;
            notifyDataSetChanged();
        }
    }

    /**
     * The list is held by reference, so later changes the caller makes to it appear on the next
     * bind.
     */
    public synchronized void setDataset(List<LiveParam> params){
        listStorage = params;
        notifyDataSetChanged();
    }


    public void setItemMode(ItemMode itemMode) {
        this.itemMode = itemMode;
    }
}
