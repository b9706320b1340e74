/*
 * RecyclerView adapter listing courses to choose from, one row each with the title in the set
 * language; a tap hands that course to the listener. Set the language before the courses, since
 * only setCourses triggers a redraw.
 */
package com.nordanor.android.en.ui.screen.trial;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;
import com.nordanor.android.en.data.model.db.Course;
import com.nordanor.android.en.databinding.ItemChooseTrialCourseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses to choose from, titled in the app language.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    public interface Listener {
        void onCourseChosen(Course course);
    }

    private final Listener listener;
    /**
     * Used for every row's title; it defaults to "vi" until setLanguage is called.
     */
    private String language = "vi";
    private List<Course> courses = new ArrayList<>();

    public CourseAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setLanguage(String language) {
        // No redraw here: rows already bound keep their old title until they are bound again.
        this.language = language;
    }

    public void setCourses(ArrayList<Course> courses) {
        // The list is kept as passed, so later changes by the caller show only after another
        // notify.
        this.courses = courses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemChooseTrialCourseBinding(null,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_trial_course, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courses.get(position);
        holder.binding.tvTitle.setText(course.getTitle(language));
        // The listener is set on each bind, so a recycled row reports the course it shows now.
        holder.binding.getRoot().setOnClickListener(v -> listener.onCourseChosen(course));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemChooseTrialCourseBinding binding;

        ViewHolder(ItemChooseTrialCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
