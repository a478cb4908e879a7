// Stand-in for the Shizuku service app, which cannot run here: the real Shizuku library receives it
// as Shizuku's binder. It attaches the app, grants the permission on request and runs the app's own
// user service class in this process; other calls get IShizukuService.Default's empty answers.
package stubs

import android.content.ComponentName
import android.os.Bundle
import android.os.IBinder
import moe.shizuku.server.IShizukuApplication
import moe.shizuku.server.IShizukuService
import moe.shizuku.server.IShizukuServiceConnection
import rikka.shizuku.Shizuku
import rikka.shizuku.ShizukuApiConstants.BIND_APPLICATION_SERVER_UID
import rikka.shizuku.ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION
import rikka.shizuku.ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED
import rikka.shizuku.ShizukuApiConstants.SERVER_VERSION
import rikka.shizuku.ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT

class ShizukuStandIn : IShizukuService.Stub(), IShizukuService by IShizukuService.Default() {
    private lateinit var application: IShizukuApplication
    private var granted = false

    override fun asBinder(): IBinder = this

    override fun getVersion() = SERVER_VERSION

    override fun attachApplication(application: IShizukuApplication, args: Bundle) {
        this.application = application
        application.bindApplication(Bundle().apply {
            putInt(BIND_APPLICATION_SERVER_VERSION, SERVER_VERSION)
            putInt(BIND_APPLICATION_SERVER_UID, 2000)
        })
    }

    override fun checkSelfPermission() = granted

    override fun requestPermission(requestCode: Int) {
        granted = true
        application.dispatchRequestPermissionResult(requestCode, Bundle().apply { putBoolean(REQUEST_PERMISSION_REPLY_ALLOWED, true) })
    }

    /**
     * The process suffix and version in args are ignored here; Shizuku uses them to name the
     * service process and to decide on a restart.
     */
    override fun addUserService(connection: IShizukuServiceConnection, args: Bundle): Int {
        @Suppress("DEPRECATION") val component = args.getParcelable<ComponentName>(USER_SERVICE_ARG_COMPONENT)!!
        connection.connected(Class.forName(component.className).getDeclaredConstructor().newInstance() as IBinder)
        return 0
    }

    companion object {
        fun install(packageName: String) = Shizuku.onBinderReceived(ShizukuStandIn(), packageName)
    }
}
