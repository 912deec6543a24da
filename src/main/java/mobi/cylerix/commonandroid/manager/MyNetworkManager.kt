/*
 * Watches network connectivity while a lifecycle owner is resumed and tells registered callbacks
 * when it is gained or lost. ON_RESUME takes a snapshot into available without notifying anyone
 * and registers this receiver for connectivity broadcasts on the stored context; ON_PAUSE
 * unregisters it. onReceive compares each broadcast with available and notifies callbacks only on
 * a change of state.
 */
package mobi.cylerix.commonandroid.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MyNetworkManager(private val context:Context):BroadcastReceiver(),LifecycleObserver{
    private val connectivityManager: ConnectivityManager= context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val observerList= mutableListOf<NetworkCallback>()
    var available=false
        private set

    override fun onReceive(context: Context, intent: Intent) {
        println("MyNetworkManager.onReceive: intent.action = ${intent.action}")
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
            // A network that is still connecting already counts as connected.
            val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
            println("MyNetworkManager.onReceive: available = $isConnected")
            // Broadcasts that repeat the current state are ignored, so callbacks see only
            // transitions.
            if(isConnected && !available){
                onAvailable(networkInfo)
            }else if(!isConnected && available){
                onLosing(networkInfo)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        println("MyNetworkManager.onResume")
        val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
        var isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        // A change that happened while paused is absorbed here without reaching callbacks.
        available=isConnected
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(this, intentFilter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        println("MyNetworkManager.onPause")
        // unregisterReceiver throws IllegalArgumentException when this receiver is not registered,
        // such as ON_PAUSE without a prior ON_RESUME.
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun onAvailable(networkInfo: NetworkInfo?){
        println("MyNetworkManager.onAvailable")
        available=true
        notifyAboutState(networkInfo)
    }

    private fun onLosing(networkInfo: NetworkInfo?){
        println("MyNetworkManager.onLosing")
        available=false
        notifyAboutState(networkInfo)
    }

    private fun notifyAboutState(networkInfo: NetworkInfo?){
        for(callback in observerList){
            if(available){
                callback.onAvailable(networkInfo)
            }else{
                callback.onLosing(networkInfo)
            }
        }
    }

    fun registerNetworkCallback(callback: NetworkCallback){
        // Duplicates are allowed, so a callback added twice is notified twice and remove takes
        // away one entry.
        observerList.add(callback)
    }

    fun unregisterNetworkCallback(callback: NetworkCallback){
        observerList.remove(callback)
    }

    fun unregisterAllNetworkCallbacks(){
        observerList.clear()
    }

    /**
     * networkInfo is null when there is no active network, which is the usual case on loss.
     */
    interface NetworkCallback{
        fun onAvailable(networkInfo: NetworkInfo?)
        fun onLosing(networkInfo: NetworkInfo?)
    }

    open class NetworkCallbackAdapter: NetworkCallback {
        override fun onAvailable(networkInfo: NetworkInfo?) {}
        override fun onLosing(networkInfo: NetworkInfo?) {}
    }
}
