package renromex.trtcdemo;

import android.app.Application;

import com.pribevel.common.BaseApplication;
import com.tencent.teduboard.TEduBoardController;

import renromex.core.TICManager;

/**
 * 互动课堂模块的初始化，由 FruitShopApplication 按类名创建
 */
public class RENROMEXDemoApp implements BaseApplication {

    public RENROMEXDemoApp() {
    }

    @Override
    public void init(final Application app) {
        TICManager.getInstance().init(app, Constants.APPID);
    }

    /**
     * The whiteboard of the current class; null while in no class.
     */
    public static TEduBoardController getBoardController() {
        return TICManager.getInstance().getBoardController();
    }
}
