/*
 * Runs one deferred action chosen by an integer kind when run() is called, on whatever thread
 * executes the Runnable. Each case casts the untyped payload and argument to the types it expects.
 * The cases cover unrelated jobs: saving live-activity extras to preferences and refreshing its
 * notification, starting a Flutter engine for a background worker and running its Dart dispatcher,
 * handing over a deferred component once, setting thread priority and StrictMode before a command,
 * completing task sources, and answering plugin calls with Crashlytics state. Nothing checks the
 * types at construction, so a kind paired with the wrong objects fails with ClassCastException at
 * run time. Any kind outside 0 through 28 falls to the last branch, which always counts down its
 * latch.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.StrictMode
import android.util.Log

import app.background.E
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.metrics.AppStartTrace
import com.nordanor.android.en.MochiLiveActivityService

import dev.fluttercommunity.workmanager.BackgroundWorker

import es.antonborri.home_widget.HomeWidgetBackgroundService

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import io.flutter.view.FlutterCallbackInformation

import prefs.PrefsUtils

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

// Runs one of several deferred actions, selected by [kind], on [payload] and [argument].
class TaskRunnable(val kind: Int, val payload: Any, val argument: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch does its own casts, because the constructor accepts any payload and
        // argument.
        when (kind) {
            0 -> {
                (payload as E).r(argument as V3.D_2)
            }
            1 -> {
                (payload as AppStartTrace).b.c(
                    (argument as h5.x_2).h() as h5.A_2,
                    h5.i.FOREGROUND_BACKGROUND
                )
            }
            // The false flag tells JobScheduler that the finished job should not be rescheduled.
            2 -> {
                (payload as com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService).jobFinished(
                    argument as android.app.job.JobParameters, false
                )
            }
            3 -> {
                val service = payload as MochiLiveActivityService
                val intent = argument as Intent
                // Each intent extra overrides the stored value, and a missing extra defaults to
                // the value already in preferences, so a partial intent keeps the older fields.
                // For example, an intent with only streak_count=5 writes 5 and rewrites every
                // other key with its current value. live_activity_active is always set to true,
                // and apply() writes the change asynchronously.
                service.prefs().edit()
                    .putInt("streak_count", intent.getIntExtra("streak_count", service.prefs().getInt("streak_count", 0)))
                    .putLong(
                        "review_time_epoch_ms",
                        intent.getLongExtra(
                            "review_time_epoch_ms",
                            PrefsUtils.readLong(service.prefs(), "review_time_epoch_ms"),
                        ),
                    )
                    .putString("status", intent.getStringExtra("status") ?: service.prefs().getString("status", ""))
                    .putString("live_activity_title", intent.getStringExtra("title") ?: service.prefs().getString("live_activity_title", ""))
                    .putString("live_activity_subtitle", intent.getStringExtra("subtitle") ?: service.prefs().getString("live_activity_subtitle", ""))
                    .putString("live_activity_cta", intent.getStringExtra("cta") ?: service.prefs().getString("live_activity_cta", ""))
                    .putBoolean("isReviewNow", intent.getBooleanExtra("isReviewNow", service.prefs().getBoolean("isReviewNow", false)))
                    .putBoolean("live_activity_late_warning", intent.getBooleanExtra("isLateWarning", service.prefs().getBoolean("live_activity_late_warning", false)))
                    .putBoolean("live_activity_active", true)
                    .apply()
                // The flag is true only when the intent action equals the start action; any other
                // action, including null, passes false.
                service.refreshNotification(intent.action == "com.nordanor.android.en.START_LIVE_ACTIVITY")
            }
            4 -> {
                (payload as d.l_2).lifecycle.a(J.j_2(1, argument as d.v, payload))
            }
            5 -> {
                val worker = payload as BackgroundWorker
                val loader = argument as FlutterLoader
                // A fresh engine replaces worker.d before the callback lookup, so it is created
                // even when the checks below fail.
                worker.d = FlutterEngine(worker.applicationContext)
                val applicationContext = worker.applicationContext
                // The dispatcher handle comes from the plugin's own preferences file, with -1
                // returned when no handle has been saved.
                val handle = applicationContext.getSharedPreferences("flutter_workmanager_plugin", 0)
                    .getLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", -1L)
                val information = FlutterCallbackInformation.lookupCallbackInformation(handle)
                // Both failure paths report the same y2.t() value through worker.e when it is set,
                // and no Dart code is started.
                if (information == null) {
                    IllegalStateException("Failed to resolve Dart callback for handle $handle")
                    worker.e?.a(y2.t())
                } else if (worker.a_3.b.a("dev.fluttercommunity.workmanager.DART_TASK") == null) {
                    IllegalStateException("Dart task is null")
                    worker.e?.a(y2.t())
                } else {
                    // The bundle path is resolved before worker.a() runs and before the Dart
                    // callback executes.
                    val bundlePath = loader.findAppBundlePath()
                    worker.a()
                    val engine = worker.d
                    if (engine != null) {
                        val binaryMessenger = engine.dartExecutor.binaryMessenger
                        // The API wrapper is bound to this engine's messenger before the callback
                        // starts, because the ready message below is sent through it.
                        worker.b = f6.r_2(binaryMessenger)
                        engine.dartExecutor.executeDartCallback(
                            DartExecutor.DartCallback(worker.applicationContext.assets, bundlePath, information)
                        )
                        val flutterApi = worker.b
                        val reply = e6.a_2(worker, 0)
                        // A dot and the suffix are appended only when the suffix is non-empty. For
                        // example, suffix "x" gives "...backgroundChannelInitialized.x", while an
                        // empty suffix gives the bare name.
                        val suffix = flutterApi.b
                        // Notify Dart that the background channel is ready.
                        val channelName =
                            "dev.flutter.pigeon.workmanager_platform_interface.WorkmanagerFlutterApi.backgroundChannelInitialized" +
                                if (suffix.length > 0) ".$suffix" else ""
                        // The reply handler built above is paired with the same channel name and
                        // passed as the send's completion.
                        n6.d_2(flutterApi.a_3, channelName, f6.r_2.c.value as n6.q, null)
                            .a(null, C6.h_2(14, reply, channelName))
                    }
                }
            }
            6 -> {
                HomeWidgetBackgroundService.a(
                    payload as HomeWidgetBackgroundService,
                    argument as List<Any>
                )
            }
            7 -> {
                val target = payload as f5.f_2
                val event = argument as f5.b_2
                target.d(event.a, event.b)
            }
            8 -> {
                (payload as ActivityPluginBinding).removeRequestPermissionsResultListener(argument as j6.a_2)
            }
            9 -> {
                (payload as k7.n_2).B(argument as l7.c_2)
            }
            10 -> {
                val subscriber = payload as m4.m_2
                val component = argument as M4.b_2
                // provide is allowed only while b still holds the shared m4.m_2.d value, and a
                // second call throws.
                if (subscriber.b !== m4.m_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared, and the component is stored, all in
                // one step under the subscriber lock. The handler is then called outside the lock,
                // so its work does not run while the lock is held.
                val handler = synchronized(subscriber) {
                    val pending = subscriber.a
                    subscriber.a = null
                    subscriber.b = component
                    pending
                }
                handler.c(component)
            }
            11 -> {
                val provider = payload as m4.l_2
                val deferred = argument as M4.b_2
                // While provider.b is null, the deferred item is queued in a; once b exists, the
                // value from get() is added directly. Holding the lock makes the null check and
                // the add a single step for other code that locks the provider.
                synchronized(provider) {
                    if (provider.b == null) {
                        provider.a.add(deferred)
                    } else {
                        provider.b.add(deferred.get())
                    }
                }
            }
            12 -> {
                val entry = payload as Map.Entry<*, *>
                (entry.key as J4.b_2).a(argument as J4.a_2)
            }
            13 -> {
                val executor = payload as n4.a_2
                val command = argument as Runnable
                // Priority and StrictMode policy apply to the current thread and stay in effect on
                // it after the command returns.
                android.os.Process.setThreadPriority(executor.c)
                val policy = executor.d
                // A null policy leaves the thread's existing StrictMode policy unchanged.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                command.run()
            }
            14 -> {
                val callable = payload as Callable<*>
                val future = (argument as U1.n_2).b as n4.h_2
                // The callable's value completes the future through k, and any Exception goes to l
                // instead. Throwables that are not Exceptions still propagate out of run().
                try {
                    future.k(callable.call())
                } catch (e: Exception) {
                    future.l(e)
                }
            }
            15 -> {
                (payload as s4.m_2).c(argument as String, false)
            }
            16 -> {
                val session = payload as s4.s_2
                val userId = argument as String
                val metadata = session.h.d
                // The user id is passed through u4.e_2.a with 1024 before it is compared with the
                // stored value.
                val sanitized = u4.e_2.a(1024, userId)
                val reference = metadata.O as AtomicMarkableReference<Any?>
                // The comparison and the store happen under the reference's lock. An equal value
                // makes run() return without scheduling anything. A new value is stored with mark
                // true, and then d.i(metadata, 5) is handed to metadata.d outside the lock.
                synchronized(reference) {
                    val current = (metadata.O as AtomicMarkableReference<Any?>).reference as String?
                    if (sanitized == current) {
                        return
                    }
                    (metadata.O as AtomicMarkableReference<Any?>).set(sanitized, true)
                }
                (metadata.d as t4.d_2).b.a(d.i(metadata, 5))
            }
            17 -> {
                val service = payload as t6.m_2
                val completer = argument as TaskCompletionSource<Void>
                try {
                    // The static P is cleared and the task resolved with null only after c()
                    // succeeds. Any exception rejects the task and leaves P as it was.
                    service.c()
                    t6.m_2.P.clear()
                    completer.setResult(null)
                } catch (ex: Exception) {
                    completer.setException(ex)
                }
            }
            18 -> {
                (payload as y4.d_2).let { pair ->
                    (pair.c as u4.h_2).i(
                        pair.b as String,
                        argument as List<String>
                    )
                }
            }
            19 -> {
                val appName = payload as String
                val completer = argument as TaskCompletionSource<Unit>
                try {
                    // An IllegalStateException is treated as success and resolves the task with
                    // Unit, while any other exception fails it.
                    c4.g_2.f(appName).b()
                    completer.setResult(Unit)
                } catch (e: IllegalStateException) {
                    completer.setResult(Unit)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            20 -> {
                val callbacks = payload as n6.j_2
                val response = argument as String
                callbacks.success(response)
            }
            21 -> {
                val call = payload as t6.U_2
                val callback = argument as v6.d_2
                try {
                    val checker = o4.b_2.a().a.h
                    // Only the call that flips s from false to true uses p's task. Later calls log
                    // a warning and get a task already completed with false.
                    val task = if (!checker.s.compareAndSet(false, true)) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "checkForUnsentReports should only be called once per execution.",
                            null
                        )
                        Tasks.forResult(false)
                    } else {
                        checker.p.task
                    }
                    // Tasks.await blocks this thread until the task completes, and any failure it
                    // raises is handled by the catch below.
                    val hasPrevious = Tasks.await(task) as Boolean
                    call.invoke(Result.success(hasPrevious))
                } catch (e: Exception) {
                    // Failures are reported through v6.d_2.a together with the call.
                    v6.d_2.a(call, e)
                }
            }
            22 -> {
                val call = payload as t6.U_2
                val callback = argument as v6.d_2
                try {
                    val result = o4.b_2.a().a.g
                    call.invoke(Result.success(result))
                } catch (e: Exception) {
                    v6.d_2.a(call, e)
                }
            }
            23 -> {
                val call = payload as t6.U_2
                val callback = argument as v6.d_2
                try {
                    val checker = o4.b_2.a().a.h
                    // trySetResult has no effect if q is already completed, so whichever of kinds
                    // 23 and 24 runs first decides the value.
                    checker.q.trySetResult(false)
                    // ignore result
                    checker.r.task
                    call.invoke(Result.success(Unit))
                } catch (e: Exception) {
                    v6.d_2.a(call, e)
                }
            }
            24 -> {
                val call = payload as t6.U_2
                val callback = argument as v6.d_2
                try {
                    val checker = o4.b_2.a().a.h
                    // Same as kind 23 but with true, under the same first-completion rule.
                    checker.q.trySetResult(true)
                    checker.r.task
                    call.invoke(Result.success(Unit))
                } catch (e: Exception) {
                    v6.d_2.a(call, e)
                }
            }
            25 -> {
                val intent = payload as Intent
                val latch = argument as CountDownLatch
                FlutterFirebaseMessagingBackgroundService.P.a(intent, latch)
            }
            26 -> {
                val context = payload as Context
                val readyCallback = argument as A0.i
                // The AudioManager is stored in the static field before readyCallback.c() runs, so
                // the callback sees it set.
                y0.e_2.a_3 =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                readyCallback.c()
            }
            27 -> {
                val call = payload as t6.U_2
                val plugin = argument as y6.e_2
                try {
                    val value = V4.c_2.a().c
                    // The fallback through c4.g_2.e().k() is used only when V4.c_2.a().c is null.
                    val result = value ?: c4.g_2.e().k()
                    call.invoke(Result.success(result))
                } catch (e: Exception) {
                    y6.e_2.a(call, e)
                }
            }
            28 -> {
                val manager = payload as z2.c_2
                val task = argument as G2.k_2
                // Listeners are iterated while holding manager.k, and each is notified with the
                // task and false.
                synchronized(manager.k) {
                    for (listener in manager.j) {
                        (listener as z2.a_2).d(task, false)
                    }
                }
            }
            else -> {
                val ctx = payload as z4.b_2
                val done = argument as CountDownLatch
                try {
                    val runner = ctx.h
                    val priority = S2.d_2.HIGHEST
                    val transport = (runner.b as V2.i).b(priority)
                    // Any exception while scheduling is swallowed. countDown still runs after the
                    // try, so a thread waiting on the latch is released even when scheduling
                    // fails.
                    V2.q.a().d.a(transport, 1)
                } catch (ignored: Exception) {
                }
                done.countDown()
            }
        }
    }
}
