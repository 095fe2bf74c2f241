package renromex.trtcdemo.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pribevel.broadplus.R;

public class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.FileInfoHolder> {

    @Override
    public FileInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(FileInfoHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds the views of one file row, looked up once when the holder is created.
     */
    public static class FileInfoHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        TextView totalPages;
        TextView index;
        Button btnDelete;

        /**
         * The whole row and its delete button are separate click targets.
         */
        public FileInfoHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // These ids must exist in the row layout passed in, or the casts below get null views.
            fileName = (TextView) v.findViewById(R.id.tv_file_name);
            totalPages = (TextView) v.findViewById(R.id.tv_total_page);
            index = (TextView) v.findViewById(R.id.tv_page_index);
            btnDelete = (Button) v.findViewById(R.id.btn_delete);
        }
    }

    public interface FileDeleteListener {
        void onFileDelete();
    }
}
