/*
 * Shows the participants of a call as a list, with chairs first and then by name, and passes the
 * host's row actions (unlock, mute, hang up) to the hosting activity through ParticipantEvents.
 * The activity must implement ParticipantEvents, because onAttach casts it. The fragment's
 * arguments must be set, because onCreate reads VIDEOCALL from them. The participant list is
 * created in onCreateView, so addParticipant, updateParticipant and deleteParticipant must be
 * called only after the view exists. Additions and updates re-sort the list; every change calls
 * notifyDataSetChanged.
 */
package com.garrelix.patientwa.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.patientwa.BuildConfig;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantFragment extends Fragment {

    private static final String TAG = "PARTICIPANTFRAGMENT";
    /**
     * Set in onAttach by casting the activity; an activity not implementing ParticipantEvents
     * causes a ClassCastException there.
     */
    private ParticipantEvents events;
    /**
     * False until setRole is called, so rows drawn before then hide all three controls.
     */
    private boolean isHost;
    /**
     * Read from the VIDEOCALL argument, defaulting to true; false on the phone platform switches
     * to the margined full-screen layout.
     */
    private boolean isVideoCall;

    /**
     * One row of the list; mutable so updateParticipant and the mute button can change it in
     * place.
     */
    private class Participant implements Comparable {
        public String uuid;
        public String name;
        public String role;
        public boolean ismute;
        public boolean islock;

        public Participant(String uuid, String name, String role, boolean ismute, boolean islock) {
            this.uuid = uuid;
            this.name = name;
            this.role = role;
            this.ismute = ismute;
            this.islock = islock;
        }

        /**
         * Puts any chair before any non-chair and orders same-role pairs by name; for example, a
         * chair "Zoe" against a member "Amy" returns -1, so Zoe comes first. Chairs "B" and "A"
         * compare by name, so "A" comes first. role and name must be non-null.
         */
        @Override
        public int compareTo(@NonNull Object other) {
            if (role.equals("chair")) {
                Participant otherParticipant = (Participant) other;
                if (otherParticipant.role.equals("chair")) {
                    return name.compareTo(otherParticipant.name);
                } else {
                    return -1;
                }
            } else {
                Participant otherParticipant = (Participant) other;
                if (otherParticipant.role.equals("chair")) {
                    return 1;
                } else {
                    return name.compareTo(otherParticipant.name);
                }
            }
        }
    }

    /**
     * A single instance serves as the click listener for every row's three buttons, and finds the
     * row through the position stored in each button's tag.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener{
        private List<Participant> data;
        private Context context;

        public ListAdapter(List<Participant> data) {
            super();
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, so ids change whenever the list is re-sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null)
                context = parent.getContext();

            // A row is inflated only when there is no recycled view; the ViewHolder in its tag
            // saves repeating the findViewById lookups.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.participants_list_item, null);

                ViewHolder viewholder = new ViewHolder();

                viewholder.mName = (TextView)convertView.findViewById(R.id.partic_name);
                viewholder.mChair = (ImageView)convertView.findViewById(R.id.partic_roleicon_image);
                viewholder.mUnlock = (ImageButton) convertView.findViewById(R.id.button_partic_unlock);
                viewholder.mMute = (ImageButton)convertView.findViewById(R.id.button_partic_mute);
                viewholder.mHangup = (ImageButton)convertView.findViewById(R.id.button_partic_hangup);

                convertView.setTag(viewholder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mName.setText(data.get(position).name);
            // The chair icon shows only for the role "chair"; INVISIBLE keeps its space so names
            // stay aligned.
            holder.mChair.setVisibility(data.get(position).role.equals("chair") ? View.VISIBLE : View.INVISIBLE);
            // The unlock button shows only for locked participants; the non-host check below can
            // still hide it.
            holder.mUnlock.setVisibility(data.get(position).islock ? View.VISIBLE : View.INVISIBLE);

            if (data.get(position).ismute)
                holder.mMute.setImageResource(R.drawable.conf_control_partis_voice_off);
            else
                holder.mMute.setImageResource(R.drawable.conf_control_partis_voice_on);

            holder.mUnlock.setOnClickListener(this);
            holder.mMute.setOnClickListener(this);
            holder.mHangup.setOnClickListener(this);

            // Tags are keyed by each button's id and rewritten on every bind, so a recycled row's
            // buttons point at their current position, and onClick reads them with the same keys.
            holder.mUnlock.setTag(R.id.button_partic_unlock, position);
            holder.mHangup.setTag(R.id.button_partic_hangup, position);
            holder.mMute.setTag(R.id.button_partic_mute, position);

            // only the host sees the participant controls; a recycled row gets them back
            holder.mMute.setVisibility(View.VISIBLE);
            holder.mHangup.setVisibility(View.VISIBLE);
            // A non-host sees no controls even on a locked row, since this runs after the islock
            // check.
            if (!isHost) {
                holder.mUnlock.setVisibility(View.INVISIBLE);
                holder.mMute.setVisibility(View.INVISIBLE);
                holder.mHangup.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public void onClick(View view) {
            // Each branch reads the row position from the clicked button's tag and passes that
            // participant's uuid to the activity.
            switch (view.getId()) {
                case R.id.button_partic_unlock:
                    int idx = (int)view.getTag(R.id.button_partic_unlock);
                    events.onParticipantUnlock(data.get(idx).uuid);
                    break;
                case R.id.button_partic_mute:
                    idx = (int)view.getTag(R.id.button_partic_mute);
                    // Sends the opposite of the current mute state, then flips the local flag and
                    // icon at once without waiting for a reply; a later updateParticipant
                    // overwrites this flag.
                    events.onParticipantMute(data.get(idx).uuid, !data.get(idx).ismute);
                    data.get(idx).ismute = !data.get(idx).ismute;
                    if (data.get(idx).ismute)
                        ((ImageView)view).setImageResource(R.drawable.conf_control_partis_voice_off);
                    else
                        ((ImageView)view).setImageResource(R.drawable.conf_control_partis_voice_on);
                    break;
                case R.id.button_partic_hangup:
                    idx = (int)view.getTag(R.id.button_partic_hangup);
                    // Hanging up leaves the row in place; it goes only when deleteParticipant is
                    // called.
                    events.onParticipantHangUp(data.get(idx).uuid);
                    break;
            }
        }

        class ViewHolder {
            TextView mName;
            ImageView mChair;
            ImageButton mUnlock;
            ImageButton mMute;
            ImageButton mHangup;
        }
    }

    private List<Participant> participants;
    private ListView listview;
    private ListAdapter adapter;

    /**
     * Implemented by the hosting activity; each callback receives the participant's uuid.
     */
    public interface ParticipantEvents {
        void onParticipantUnlock(String uuid);
        void onParticipantMute(String uuid, boolean mute);
        void onParticipantHangUp(String uuid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing VIDEOCALL key counts as a video call.
        isVideoCall = getArguments().getBoolean("VIDEOCALL", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_participants, container, false);

        // if device is phone and not in a video call, layout set to full screen with margins
        if (!isVideoCall && BuildConfig.PLATFORM.equals(Constant.PLATFORM_PHONE)) {
            // Fills the parent, with 16dp side margins and 100dp top and bottom margins from
            // dimension resources.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.leftMargin = (int)getResources().getDimension(R.dimen.margin_16dp);
            layout.rightMargin = (int)getResources().getDimension(R.dimen.margin_16dp);
            layout.topMargin = (int)getResources().getDimension(R.dimen.margin_100dp);
            layout.bottomMargin = (int)getResources().getDimension(R.dimen.margin_100dp);
            view.setLayoutParams(layout);
        }

        // A fresh list is made each time the view is created, so participants added before a view
        // rebuild are lost.
        participants = new ArrayList<>();
        listview = (ListView)view.findViewById(R.id.partic_list_view);
        adapter = new ListAdapter(participants);
        listview.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as the receiver of all row actions.
        events = (ParticipantEvents)activity;
    }

    // sets whether the local user is the host
    public void setRole(boolean isHost) {
        // Does not refresh the list; only rows drawn after this call use the new value.
        this.isHost = isHost;
    }

    public void addParticipant(String uuid, String name, String role, boolean ismute, boolean islock) {
        // Does not check for an existing uuid, so adding a duplicate makes a second row, and find
        // and delete act only on the first match.
        Participant participant = new Participant(uuid, name, role, ismute, islock);
        participants.add(participant);
        updateListView(true);
    }

    public void updateParticipant(String uuid, String name, String role, boolean ismute, boolean islock) {
        // An unknown uuid is ignored and the list is not refreshed.
        Participant participant = findParticipant(uuid);
        if (participant != null) {
            participant.name = name;
            participant.role = role;
            participant.ismute = ismute;
            participant.islock = islock;
            updateListView(true);
        }
    }

    public void deleteParticipant(String uuid) {
        deleteParticipantObject(uuid);
        // No re-sort is needed because removing an element keeps the others in order.
        updateListView(false);
    }

    private void updateListView(boolean sort) {
        // Collections.sort uses Participant.compareTo and is stable, so participants that compare
        // equal keep their order.
        if (sort)
            Collections.sort(participants);
        adapter.notifyDataSetChanged();
    }

    private Participant findParticipant(String uuid) {
        // Linear search that returns the first participant with a matching uuid, or null if none
        // matches.
        for (Participant participant : participants) {
            if (participant.uuid.equals(uuid)) {
                return participant;
            }
        }
        return null;
    }

    private void deleteParticipantObject(String uuid) {
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).uuid.equals(uuid)) {
                participants.remove(i);
                // Stops after the first match, so at most one participant is removed and the loop
                // never reads past the shifted list.
                break;
            }
        }
    }
}
