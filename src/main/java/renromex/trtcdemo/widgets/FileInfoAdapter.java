/*
 * Feeds a RecyclerView from the list handed to setFileInfos. Each holder keeps the id of the file
 * it shows, so its click handlers act on that file through the app's board controller. The delete
 * button also notifies the listener given to the constructor, which can then reload the list.
 */
package renromex.trtcdemo.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pribevel.broadplus.R;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

import renromex.trtcdemo.ClassInfo;
import renromex.trtcdemo.RENROMEXDemoApp;

/**
 * One row per file of the board: name, current page, page count; a tap shows the file, and a
 * teacher may delete any file but the default one.
 */
public class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.FileInfoHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setFileInfos is first called. setFileInfos
     * stores the list it is given by assignment rather than copying it.
     */
    List<TEduBoardController.TEduBoardFileInfo> fileInfos = new ArrayList<>();
    FileDeleteListener fileDeleteListener;

    public FileInfoAdapter(FileDeleteListener listener) {
        fileDeleteListener = listener;
    }

    /**
     * Replaces the whole list and asks the RecyclerView to rebind every row.
     */
    public void setFileInfos(List<TEduBoardController.TEduBoardFileInfo> infos) {
        fileInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public FileInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_item_file, parent, false);
        return new FileInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(FileInfoHolder holder, final int position) {
        TEduBoardController.TEduBoardFileInfo info = fileInfos.get(position);
        // The holder's fileId and listener are written on every bind because holders are recycled
        // across positions. The click handlers read them only at tap time, so a tap always targets
        // the row's current file.
        holder.fileId = info.fileId;
        holder.listener = fileDeleteListener;
        holder.fileName.setText(info.title);
        // pageIndex is 0-based, so index 0 shows as page 1. The total is the size of the file's
        // boardInfoList.
        holder.index.setText("第" + (info.pageIndex + 1) + "页");
        holder.totalPages.setText("共" + info.boardInfoList.size() + "页");
        // Only a teacher sees the delete button, and never on the default file, so that file can't
        // be removed from this list.
        boolean canDelete = ClassInfo.getInstance().isRoleTeacher()
                && !TEduBoardController.DEFAULT_FILE_ID.equals(info.fileId);
        holder.btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return fileInfos.size();
    }

    /**
     * Finds the row's views once and wires both clicks. Each click looks up the board controller
     * at tap time and leaves the board alone if it is null.
     */
    public static class FileInfoHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        TextView totalPages;
        TextView index;
        Button btnDelete;
        String fileId;
        FileDeleteListener listener;

        public FileInfoHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TEduBoardController board = RENROMEXDemoApp.getBoardController();
                    if (board != null) board.switchFile(fileId);
                }
            });
            fileName = (TextView) v.findViewById(R.id.tv_file_name);
            totalPages = (TextView) v.findViewById(R.id.tv_total_page);
            index = (TextView) v.findViewById(R.id.tv_page_index);
            btnDelete = (Button) v.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TEduBoardController board = RENROMEXDemoApp.getBoardController();
                    // The listener runs even when no board was found, so the list is reloaded
                    // either way.
                    if (board != null) board.deleteFile(fileId);
                    if (listener != null) listener.onFileDelete();
                }
            });
        }
    }

    /**
     * Called after a delete tap so the owner can refresh the list.
     */
    public interface FileDeleteListener {
        void onFileDelete();
    }
}
