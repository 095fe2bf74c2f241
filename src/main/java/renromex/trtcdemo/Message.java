/*
 * Keeps an ordered list of whiteboard IDs of one kind, plain or with background, with an index
 * into it, and steps through them on a TEduBoardController. Teachers mostly move along the locally
 * held list; other users first rebuild list and index from the controller via sync. Except isboard
 * and addBroadId, the public methods catch and ignore every exception, so an empty list, an
 * out-of-range index or an empty file list ends the call silently.
 */
package renromex.trtcdemo;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

public class Message {
    public int type;//0表示普通白板（无背景），1表示带背景的白板（如ppt）

    public  Message( int boardType) {
        type = boardType;
        index = 0;
    }
    public List<String> boardIdList  =  new ArrayList<String>();
    /**
     * Position in boardIdList of the board shown; the step methods clamp it to the list bounds.
     */
    public int index;

    public void nextBroad(TEduBoardController eduBoardController){
        try {
            if(ClassInfo.getInstance().isRoleTeacher())
                nextlocal(eduBoardController);
            else
                nextOnline(eduBoardController);
        }catch (Exception e){

        }

    }
    private void nextlocal(TEduBoardController eduBoardController){
        index++;
        // At the end the index stays on the last board (0 on an empty list) and nothing is shown.
        if( index > boardIdList.size()-1){
            index = Math.max(boardIdList.size()-1, 0);
            return;
        }
        else{
            eduBoardController.gotoBoard(boardIdList.get(index));
            Log.e("Message", "nextlocal: "+boardIdList.get(index) );
        }

    }
    private void nextOnline(TEduBoardController eduBoardController){
        // Syncing first makes a non-teacher step from whatever board the controller currently
        // shows.
        sync(eduBoardController);
        nextlocal(eduBoardController);
    }

    public void preBroad(TEduBoardController eduBoardController){
        try {
            if(ClassInfo.getInstance().isRoleTeacher())
            prelocal(eduBoardController);
            else  preOnline(eduBoardController);
        }catch (Exception e){

        }
    }

    private void prelocal(TEduBoardController eduBoardController){
        // Stepping back from the first board leaves index at 0 and shows nothing new.
        index--;
        if(index < 0){
            index = 0;
            return;
        }
        else
            eduBoardController.gotoBoard(boardIdList.get(index));
    }
    private void preOnline(TEduBoardController eduBoardController){
        sync(eduBoardController);
        prelocal(eduBoardController);
    }
    public boolean isboard(String boardid){
        // Takes the second-to-last underscore-separated part, e.g. "a_0_b" gives "0" and true; an
        // ID without an underscore throws, and nothing here catches it.
        String[] parts = boardid.split("_");
        String kind = parts[parts.length-2];
        if(kind.equals("0"))
            return  true;
        else  return  false;
    }
    private void sync(TEduBoardController eduBoardController){
        String currentBoard = eduBoardController.getCurrentBoard();


        List<TEduBoardController.TEduBoardFileInfo> list = eduBoardController.getFileInfoList();

        // Only the first file's boards are read.
        TEduBoardController.TEduBoardFileInfo teduBoardInfoFile = list.get(0);

        List<TEduBoardController.TEduBoardInfo> boardInfoList = teduBoardInfoFile.boardInfoList;
        // 当前白板有背景时为 false，否则（含未找到）为 true
        boolean currentPlain=true ;
        for(int i=0; i<boardInfoList.size(); i++){
            TEduBoardController.TEduBoardInfo info = boardInfoList.get(i);
            if(info.boardId.equals(currentBoard)){
                boolean plain = TextUtils.isEmpty(info.backgroundUrl);
                if(plain == false)
                    currentPlain = false;
                break;
            }
        }
        boardIdList.clear();
        for(int i=0; i<boardInfoList.size(); i++){
            TEduBoardController.TEduBoardInfo info = boardInfoList.get(i);
            if(type == 0) {
                boolean plain = TextUtils.isEmpty(info.backgroundUrl);
                if (plain == true) {
                    boardIdList.add(info.boardId);
                    // If the current board is of this kind, index becomes its new position;
                    // otherwise each added board resets index to 0. Example: type 1, boards A
                    // plain, B and C with background, C current gives [B, C] and index 1; with A
                    // current, index 0.
                    if(currentPlain == true) {
                        if(info.boardId.equals(currentBoard)) {
                            index = boardIdList.size() - 1;
                        }
                    }
                    else
                        index = 0;
                }
            }
            else{
                boolean plain = TextUtils.isEmpty(info.backgroundUrl);
                if (plain == false) {
                    boardIdList.add(info.boardId);
                    if(currentPlain == false) {
                        if (info.boardId.equals(currentBoard)) {
                            index = boardIdList.size() - 1;
                        }
                    }
                    else
                        index = 0;
                }
            }
        }
    }
    public  void addBroadId(String fid){
        boardIdList.add(fid);
        // Points index at the new board without showing it.
        index = boardIdList.size()-1;
    }
    public void setIndexBroadId(TEduBoardController eduBoardController) {
        try{
            if(ClassInfo.getInstance().isRoleTeacher()) {
                // A teacher's plain-board list is kept locally, so only background boards are
                // resynced.
                if(type == 1 )
                     sync(eduBoardController);
                setIndexlocal(eduBoardController);
            }
            else{
                sync(eduBoardController);
                setIndexlocal(eduBoardController);
            }
        }catch (Exception e){

        }

    }
    private  void setIndexlocal(TEduBoardController eduBoardController){
        // The created board is appended but index is left unchanged, so the following get works
        // only when index is 0.
        if(boardIdList.size() ==0 && type == 0 && ClassInfo.getInstance().isRoleTeacher())
        {
            String boardId = eduBoardController.addBoard("");
            boardIdList.add(boardId);

        }
        eduBoardController.gotoBoard(boardIdList.get(index));
    }
    public  void deleteBroad(TEduBoardController eduBoardController){
        try {
            String currentBoard = eduBoardController.getCurrentBoard();
            // Boards outside this list, such as those of the other kind, are not deleted.
            if(!boardIdList.contains(currentBoard))
                return;
            // Taken before removal, because remove shifts later IDs down one place.
            int pos = boardIdList.indexOf(currentBoard);
            eduBoardController.deleteBoard(currentBoard);
            boardIdList.remove(currentBoard);
            // The page before the deleted one is shown (the next one when the first went), also
            // where the controller fell back to a page of the other kind.
            index = Math.max(pos - 1, 0);
            if (!boardIdList.isEmpty())
                eduBoardController.gotoBoard(boardIdList.get(index));
        } catch (Exception e) {

        }
    }


}
