package com.intellij.ide.dialogs;

import com.intellij.resources.assets.Asset;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.inproduct.StateToken;
import com.intellij.ide.inproduct.session.NotificationSession;
import com.intellij.ide.inproduct.session.SessionAction;
import com.intellij.ide.inproduct.session.SessionInfo;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.RevocationList;

public final class ProductNotifications {
  public static void scheduleWithCallback(Consumer consumer, int keyHigh, Runnable runnable, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionBridge.args(new CallbackPair(consumer, runnable), key ^ 0x1269b00ff967L);
      Method method = ReflectionBridge.method(-2302776043587270120L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content,
                                      NotificationType type, long key) {
    try {
      long parseKey = key ^ 0x36b3ed496a83L;
      long notifyKey = key ^ 0xa0a60bbbd29L;
      long infoKey = key ^ 0x11e82befa8abL;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyMid = (int) (infoKey << 32 >>> 48);
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long titleKey = key ^ 0x4137a00c2d68L;
      int titleKeyHigh = (int) (titleKey >>> 32);
      int titleKeyMid = (int) (titleKey << 32 >>> 48);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long contentKey = key ^ 0x4d90a57c6078L;
      long typeKey = key ^ 0x7a76cedf3de1L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMid = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      StateToken[] cache = getCachedState();
      Object[] parseArgs = ReflectionBridge.args(title, parseKey, content);
      Method parseMethod = ReflectionBridge.method(6307522075833482920L, key);
      NotificationSession session;
      StateToken[] cacheCopy;
      try {
        session = (NotificationSession) parseMethod.invoke(null, parseArgs);
        cacheCopy = cache;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NotificationSession target;
      Object[] infoArgs;
      invokeInfo: {
        needInfoArgs: {
          IllegalArgumentException e;
          sessionFound: {
            IllegalArgumentException e1;
            failed: {
              try {
                target = session;
                infoArgs = cacheCopy;
                if (key <= 0L) {
                  break invokeInfo;
                }
                if (infoArgs == null) {
                  break needInfoArgs;
                }
                if (target != null) {
                  break sessionFound;
                }
              } catch (IllegalArgumentException e2) {
                try {
                  throw passThrough(e2);
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break failed;
                }
              }
              try {
                try {
                  Object[] plainArgs = ReflectionBridge.args(title, content, type, notifyKey,
                    (Function<Notification, Notification>) notification -> notification);
                  Method notifyMethod = ReflectionBridge.method(6307979395528333396L, key);
                  try {
                    notifyMethod.invoke(null, plainArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (cacheCopy == null) {
                    break sessionFound;
                  }
                  return;
                } catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            target = session;
            break needInfoArgs;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        infoArgs = ReflectionBridge.args(infoKeyHigh, infoKeyMid, (char) infoKeyLow);
      }
      Method infoMethod = ReflectionBridge.method(6308023731324555655L, key);
      NotificationSession infoTarget = target;
      Object[] infoCallArgs = infoArgs;
      SessionInfo info;
      try {
        info = (SessionInfo) infoMethod.invoke(infoTarget, infoCallArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String sessionTitle;
      String sessionContent;
      NotificationType sessionType;
      typeResolved: {
        SessionInfo typeSource;
        Object[] typeArgs;
        invokeType: {
          needTypeArgs: {
            infoFound: {
              IllegalArgumentException e;
              try {
                Object[] titleArgs = ReflectionBridge.args(titleKeyHigh, titleKeyMid, (char) titleKeyLow);
                Method titleMethod = ReflectionBridge.method(6308124363036932907L, key);
                try {
                  sessionTitle = (String) titleMethod.invoke(session, titleArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] contentArgs = ReflectionBridge.args(contentKey);
                Method contentMethod = ReflectionBridge.method(6308148242867476383L, key);
                try {
                  sessionContent = (String) contentMethod.invoke(session, contentArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                typeSource = info;
                typeArgs = cacheCopy;
                if (key < 0L) {
                  break invokeType;
                }
                if (typeArgs == null) {
                  break needTypeArgs;
                }
                if (typeSource != null) {
                  break infoFound;
                }
              } catch (IllegalArgumentException e1) {
                try {
                  throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
                }
              }
              try {
                sessionType = type;
                break typeResolved;
              } catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThrough(e);
            }
            typeSource = info;
          }
          typeArgs = ReflectionBridge.args(typeKeyHigh, typeKeyMid, (char) typeKeyLow);
        }
        Method typeMethod = ReflectionBridge.method(6308249190824923314L, key);
        SessionInfo typeTarget = typeSource;
        Object[] typeCallArgs = typeArgs;
        try {
          sessionType = (NotificationType) typeMethod.invoke(typeTarget, typeCallArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] notifyArgs = ReflectionBridge.args(sessionTitle, sessionContent, sessionType, notifyKey,
        (Function<Notification, Notification>) notification -> {
          try {
            long lambdaKey = 80063130314320L;
            long actionsKey = lambdaKey ^ 0x5020f9fc819L;
            long actionKey = lambdaKey ^ 0xdd147e3ab11L;
            StateToken[] lambdaCache = getCachedState();
            Object[] actionsArgs = ReflectionBridge.args(actionsKey);
            Method actionsMethod = ReflectionBridge.method(2600765784023409001L, lambdaKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(session, actionsArgs);
            } catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(2810974030157853770L, lambdaKey);
            Iterator iterator;
            StateToken[] loopCache;
            try {
              iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
              loopCache = lambdaCache;
            } catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            Notification result;
            while (true) {
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(2810897042002971291L, lambdaKey);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionBridge.noArgs();
              Method nextMethod = ReflectionBridge.method(2810855347730396895L, lambdaKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              SessionAction sessionAction = (SessionAction) next;
              try {
                Object[] actionArgs = ReflectionBridge.args(actionKey);
                Method actionMethod = ReflectionBridge.method(2600713220831167399L, lambdaKey);
                NotificationAction action;
                try {
                  action = (NotificationAction) actionMethod.invoke(sessionAction, actionArgs);
                } catch (InvocationTargetException e4) {
                  throw e4.getTargetException();
                }
                result = notification.addAction(action);
                if (loopCache == null) {
                  return result;
                }
                if (loopCache != null) {
                  continue;
                }
              } catch (IllegalArgumentException e4) {
                throw passThrough(e4);
              }
              break;
            }
            result = notification;
            return result;
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
      Method notifyMethod = ReflectionBridge.method(6307979395528333396L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void notifyFiltered(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content,
                                    NotificationType type, long key, Function creator) {
    try {
      Object[] args = ReflectionBridge.args((ApplicationCallback) application -> {
        try {
          long callbackKey = 64343473130049L;
          long filterKey = callbackKey ^ 0x62959c74236eL;
          long notificationKey = callbackKey ^ 0x347bf6c5d975L;
          Object[] filterArgs = ReflectionBridge.args((Predicate<Notification>) notification -> {
            try {
              long compareKey = 94820876831624L;
              StateToken[] cache = getCachedState();
              boolean matches;
              mismatch: {
                typeCompared: {
                  IllegalArgumentException e2;
                  try {
                    Object[] compareArgs = ReflectionBridge.args(type, notification.getType());
                    Method compareMethod = ReflectionBridge.method(5336195416174310572L, compareKey);
                    try {
                      matches = (Boolean) compareMethod.invoke(null, compareArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (cache == null) {
                      break typeCompared;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  } catch (IllegalArgumentException e3) {
                    try {
                      throw passThrough(e3);
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThrough(e2);
                    }
                  }
                  try {
                    Object[] compareArgs = ReflectionBridge.args(title, notification.getTitle());
                    Method compareMethod = ReflectionBridge.method(5336195416174310572L, compareKey);
                    try {
                      matches = (Boolean) compareMethod.invoke(null, compareArgs);
                      break typeCompared;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThrough(e2);
                }
                titleCompared: {
                  IllegalArgumentException e2;
                  try {
                    if (cache == null) {
                      break titleCompared;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  } catch (IllegalArgumentException e3) {
                    try {
                      throw passThrough(e3);
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThrough(e2);
                    }
                  }
                  try {
                    Object[] compareArgs = ReflectionBridge.args(content, notification.getContent());
                    Method compareMethod = ReflectionBridge.method(5336195416174310572L, compareKey);
                    try {
                      matches = (Boolean) compareMethod.invoke(null, compareArgs);
                      break titleCompared;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThrough(e2);
                }
                try {
                  if (cache == null) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                } catch (IllegalArgumentException e2) {
                  throw passThrough(e2);
                }
              }
              matches = false;
              return matches;
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          }, filterKey);
          Method expireMethod = ReflectionBridge.method(578937070177028647L, callbackKey);
          try {
            expireMethod.invoke(null, filterArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] createArgs = ReflectionBridge.args(new ProductNotification(title, content, type, notificationKey));
          Method createMethod = ReflectionBridge.method(839628379864824200L, callbackKey);
          Object created;
          try {
            created = createMethod.invoke(creator, createArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Notifications.Bus.notify((Notification) created);
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, key ^ 0x57b1a0b0f055L);
      Method method = ReflectionBridge.method(-1641385336941804758L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void expireNotifications(Predicate predicate, long key) {
    try {
      ProductNotification[] notifications = (ProductNotification[]) NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(ProductNotification.class, null);
      StateToken[] cache = getCachedState();
      int count = notifications.length;
      StateToken[] cacheCopy = cache;
      int index = 0;
      while (index < count) {
        ProductNotification notification = notifications[index];
        StateToken[] current;
        advance: {
          stepped: {
            tested: {
              IllegalArgumentException e;
              try {
                current = cacheCopy;
                if (key < 0L) {
                  break advance;
                }
                if (current == null) {
                  break stepped;
                }
                Object[] testArgs = ReflectionBridge.args(notification);
                Method testMethod = ReflectionBridge.method(2939614052280167659L, key);
                boolean matches;
                try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (!matches) {
                  break tested;
                }
              } catch (IllegalArgumentException e1) {
                try {
                  throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
                }
              }
              try {
                notification.expire();
                break tested;
              } catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThrough(e);
            }
            index++;
          }
          current = cacheCopy;
        }
        if (current == null) {
          break;
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void runWhenAppReady(@NotNull ApplicationCallback callback, long key) {
    try {
      StateToken[] cache = getCachedState();
      ApplicationCallback checked;
      resolved: {
        notNull: {
          IllegalArgumentException e;
          try {
            if (key < 0L) {
              return;
            }
            checked = callback;
            if (cache == null) {
              break resolved;
            }
            if (checked != null) {
              break notNull;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            Object[] args = ReflectionBridge.args(0);
            Method method = ReflectionBridge.method(1943272842445488234L, key);
            try {
              method.invoke(null, args);
              break notNull;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        checked = callback;
      }
      final ApplicationCallback target = checked;
      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 125133321258985L;
          long delayKey = readyKey ^ 0x4ebdfb0c7341L;
          long disposedKey = readyKey ^ 0x25ea826e7667L;
          StateToken[] lambdaCache = getCachedState();
          Application application = ApplicationManager.getApplication();
          StateToken[] cacheCopy = lambdaCache;
          boolean occurred;
          decided: {
            IllegalArgumentException e3;
            ready: {
              Application current;
              scheduleRetry: {
                notReady: {
                  IllegalArgumentException e4;
                  IllegalArgumentException e5;
                  failed: {
                    try {
                      current = application;
                      if (cacheCopy == null) {
                        break scheduleRetry;
                      }
                      if (current == null) {
                        break notReady;
                      }
                    } catch (IllegalArgumentException e6) {
                      try {
                        throw passThrough(e6);
                      } catch (IllegalArgumentException e7) {
                        e4 = e7;
                        break failed;
                      }
                    }
                    try {
                      try {
                        occurred = LoadingState.APP_READY.isOccurred();
                        if (cacheCopy == null) {
                          break decided;
                        }
                      } catch (IllegalArgumentException e6) {
                        e4 = e6;
                        break failed;
                      }
                      if (!occurred) {
                        break notReady;
                      }
                      break ready;
                    } catch (IllegalArgumentException e6) {
                      e5 = e6;
                      throw passThrough(e5);
                    }
                  }
                  try {
                    throw passThrough(e4);
                  } catch (IllegalArgumentException e6) {
                    e5 = e6;
                  }
                  throw passThrough(e5);
                }
                current = application;
              }
              try {
                Object[] scheduleArgs = ReflectionBridge.args(current == null ? 3000L : 100L,
                  delayKey, (Runnable) () -> {
                    try {
                      long retryKey = 81460247033550L;
                      Object[] retryArgs = ReflectionBridge.args(target, retryKey ^ 0x10033fc76e70L);
                      Method retryMethod = ReflectionBridge.method(8583270491139808527L, retryKey);
                      try {
                        retryMethod.invoke(null, retryArgs);
                        return;
                      } catch (InvocationTargetException e8) {
                        throw e8.getTargetException();
                      }
                    } catch (Throwable undeclared) {
                      throw rethrow(undeclared);
                    }
                  });
                Method scheduleMethod = ReflectionBridge.method(-4205398456579682781L, readyKey);
                try {
                  scheduleMethod.invoke(null, scheduleArgs);
                } catch (InvocationTargetException e4) {
                  throw e4.getTargetException();
                }
                if (cacheCopy != null) {
                  return;
                }
              } catch (IllegalArgumentException e4) {
                e3 = e4;
                throw passThrough(e3);
              }
            }
            try {
              occurred = application.isDisposed();
              break decided;
            } catch (IllegalArgumentException e4) {
              e3 = e4;
            }
            throw passThrough(e3);
          }
          IllegalArgumentException e3;
          try {
            if (occurred) {
              Object[] disposedArgs = ReflectionBridge.args(disposedKey);
              Method disposedMethod = ReflectionBridge.method(-4205490077433804480L, readyKey);
              try {
                disposedMethod.invoke(target, disposedArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              if (cacheCopy != null) {
                return;
              }
            }
          } catch (IllegalArgumentException e4) {
            try {
              throw passThrough(e4);
            } catch (IllegalArgumentException e5) {
              e3 = e5;
              throw passThrough(e3);
            }
          }
          try {
            Object[] readyArgs = ReflectionBridge.args(application);
            Method readyMethod = ReflectionBridge.method(-4185987900916859745L, readyKey);
            try {
              readyMethod.invoke(target, readyArgs);
              return;
            } catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
          } catch (IllegalArgumentException e4) {
            e3 = e4;
          }
          throw passThrough(e3);
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void runAfterDelay(@NotNull long key, @NotNull Runnable runnable) {
    try {
      StateToken[] cache = getCachedState();
      try {
        if (key >= 0L && runnable == null) {
          Object[] args = ReflectionBridge.args(1);
          Method method = ReflectionBridge.method(5132599610062265767L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      runNow: {
        IllegalArgumentException e1;
        failed: {
          scheduled: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key <= 0L) {
                break scheduled;
              }
              if (state.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (key < 0L) {
                  return;
                }
                if (application != null) {
                  break runNow;
                }
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw passThrough(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break failed;
              }
            }
            try {
              try {
                ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] args = ReflectionBridge.args((Runnable) () -> {
                  try {
                    long retryKey = 138843484153568L;
                    Object[] retryArgs = ReflectionBridge.args(retryKey ^ 0x682e2ded2393L,
                      runnable);
                    Method retryMethod = ReflectionBridge.method(7253866965184791696L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArgs);
                      return;
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                  } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                  }
                }, 3000L, TimeUnit.MILLISECONDS);
                Method method = ReflectionBridge.method(4954156786797805748L, key);
                try {
                  method.invoke(appScheduledExecutorService, args);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              } catch (IllegalArgumentException e2) {
                e1 = e2;
                break failed;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            try {
              if (cache == null) {
                break runNow;
              }
              return;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        Object[] args = ReflectionBridge.args(runnable);
        Method method = ReflectionBridge.method(4916090472714560151L, key);
        try {
          method.invoke(appExecutorService, args);
          return;
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void runOnAppStart(@NotNull Runnable runnable, long key) {
    try {
      long retryKey = key ^ 0x1ab6adfd0407L;
      try {
        if (runnable == null) {
          Object[] args = ReflectionBridge.args(2);
          Method method = ReflectionBridge.method(-5555582071349892997L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      done: {
        retry: {
          Application application;
          resolved: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key < 0L) {
                break done;
              }
              if (!state.isOccurred()) {
                break retry;
              }
              application = ApplicationManager.getApplication();
              if (key <= 0L) {
                break resolved;
              }
              if (application == null) {
                break retry;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw passThrough(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application resolvedApplication = application;
          Application current;
          try {
            current = resolvedApplication;
            if (key > 0L) {
              if (current.isDisposed()) {
                runnable.run();
                return;
              }
              current = resolvedApplication;
            }
          } catch (IllegalArgumentException e1) {
            throw passThrough(e1);
          }
          current.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable));
          return;
        }
        try {
          Object[] args = ReflectionBridge.args(3000L, retryKey, (Runnable) () -> {
            try {
              long lambdaKey = 10351931115808L;
              Object[] runArgs = ReflectionBridge.args(runnable, lambdaKey ^ 0x2cafb6f5f98fL);
              Method runMethod = ReflectionBridge.method(5231108809906329081L, lambdaKey);
              try {
                runMethod.invoke(null, runArgs);
                return;
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
          Method method = ReflectionBridge.method(-5555972537937626779L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw passThrough(e);
        }
      }
      try {
        return;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean invokeNonModal(long key, Runnable runnable) {
    try {
      Object[] args = ReflectionBridge.args(runnable, ModalityState.nonModal(), key ^ 0x4354d0339271L);
      Method method = ReflectionBridge.method(-217161976137936351L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean invokeAndWaitInModality(Runnable runnable, @NotNull ModalityState state, long key) {
    try {
      long holderKey = key ^ 0x781ef4e7d403L;
      long resultKey = key ^ 0x623bcab73ccdL;
      try {
        if (state == null) {
          Object[] args = ReflectionBridge.args(3);
          Method method = ReflectionBridge.method(7872236743116584866L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      RevocationList holder = new RevocationList<>(Boolean.TRUE, holderKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long lambdaKey = 30454161048374L;
          long flagKey = lambdaKey ^ 0x40c6c52fe592L;
          StateToken[] cache = getCachedState();
          Application application = ApplicationManager.getApplication();
          StateToken[] cacheCopy = cache;
          IllegalArgumentException e1;
          accepted: {
            try {
              try {
                if (application == null || ModalityState.current().accepts(state)) {
                  break accepted;
                }
              } catch (IllegalArgumentException e2) {
                throw passThrough(e2);
              }
              Object[] flagArgs = ReflectionBridge.args(Boolean.FALSE, flagKey);
              Method flagMethod = ReflectionBridge.method(-9144273576146179917L, lambdaKey);
              try {
                flagMethod.invoke(holder, flagArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              if (cacheCopy != null) {
                return;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw passThrough(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                throw passThrough(e1);
              }
            }
          }
          try {
            runnable.run();
            return;
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Object[] resultArgs = ReflectionBridge.args(resultKey);
      Method resultMethod = ReflectionBridge.method(7879204098703305838L, key);
      Object result;
      try {
        result = resultMethod.invoke(holder, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void throwIllegalArgument(int i) {
    try {
      long key = 63348316364101L;
      String format;
      Object[] formatArgs;
      firstSet: {
        try {
          format = decodeString(1843761690 - (char) -25335, -1843761690 - -(char) -25831, (int) key);
          formatArgs = new Object[3];
          switch (i) {
            case 3:
              break;
            default:
              formatArgs[0] = decodeString(1843761690 - (char) -25336, 1843630620 + (char) -2316, (int) key);
              break firstSet;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        formatArgs[0] = decodeString(1843761690 - (char) -25337, 1843761690 - (char) -13037, (int) key);
      }
      lastSet: {
        caseOne: {
          caseTwo: {
            try {
              formatArgs[1] = decodeString(1843761690 - (char) -25330, 1843761690 - (char) -16471, (int) key);
              switch (i) {
                case 1:
                  break caseOne;
                case 2:
                  break caseTwo;
                case 3:
                  break;
                default:
                  formatArgs[2] = decodeString(1843761690 - (char) -25331, 1843630620 + (char) -2413, (int) key);
                  break lastSet;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            formatArgs[2] = decodeString(1843761690 - (char) -25326, 1843761690 - (char) -20534, (int) key);
            break lastSet;
          }
          formatArgs[2] = decodeString(1843761690 - (char) -25333, -1843761690 - -(char) -12988, (int) key);
          break lastSet;
        }
        formatArgs[2] = decodeString(1843761690 - (char) -25332, -1843761690 - -(char) -27948, (int) key);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void applyFocusTraversalKeys(long i, JTextArea textArea) {
    try {
      Object[] forwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decodeString(-892979910 + -(char) -28394,
        -892979910 - 22852, (int) i)));
      Method forwardMethod = ReflectionBridge.method(-8191899403870944024L, i);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(0, forwardKeys);
      Object[] backwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decodeString(-892979910 + -(char) -28395,
        892979910 + 30758, (int) i)));
      Method backwardMethod = ReflectionBridge.method(-8191899403870944024L, i);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(1, backwardKeys);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static NotificationSession parseNotificationElement(@NlsContexts.NotificationTitle String title, long key,
                                                              String xml) {
    StateToken[] cache = getCachedState();
    try {
      @NlsSafe Element element = JDOMUtil.load(xml);
      if (decodeString(1670618220 - (char) -31406, -1670618220 - -32138, (int) key).equals(element.getName())) {
        Namespace namespace = element.getNamespace();
        String requiredText = element.getChildText(decodeString(1670618220 - (char) -31407, 1670618220 - 26210, (int) key),
          namespace);
        String detail;
        readDetail: {
          try {
            detail = requiredText;
            if (cache == null) {
              break readDetail;
            }
            if (detail == null) {
              return null;
            }
          } catch (Throwable e) {
            throw passThrough(e);
          }
          detail = element.getChildText(decodeString(1670618220 - (char) -31408, -1670618220 - -17700, (int) key), namespace);
        }
        String detailText = detail;
        String kindText = element.getChildText(decodeString(1670618220 - (char) -31409, 1670618220 - 14587, (int) key),
          namespace);
        SessionInfo info;
        kindResolved: {
          boolean matches;
          StateToken[] cacheCopy;
          Throwable e;
          compareNext: {
            refreshCache: {
              Throwable e1;
              firstMissed: {
                try {
                  matches = decodeString(1670618220 - (char) -31410, -1670618220 - -31051, (int) key)
                    .equals(kindText);
                  cacheCopy = cache;
                  if (key < 0L) {
                    break compareNext;
                  }
                  if (cacheCopy == null) {
                    break refreshCache;
                  }
                  if (!matches) {
                    break firstMissed;
                  }
                } catch (Throwable e2) {
                  throw passThrough(e2);
                }
                info = (SessionInfo) ReflectionBridge.field(4397334792574282649L, key)
                  .get(null);
                try {
                  if (cache != null) {
                    break kindResolved;
                  }
                } catch (Throwable e2) {
                  e1 = e2;
                  throw passThrough(e1);
                }
              }
              try {
                matches = decodeString(1670618220 - (char) -31411, -1670618220 - -(char) -28900, (int) key)
                  .equals(kindText);
                break refreshCache;
              } catch (Throwable e2) {
                e1 = e2;
              }
              throw passThrough(e1);
            }
            try {
              cacheCopy = cache;
            } catch (Throwable e1) {
              e = e1;
              throw passThrough(e);
            }
          }
          thirdCompared: {
            Throwable e1;
            secondMissed: {
              try {
                if (cacheCopy == null) {
                  break thirdCompared;
                }
                if (!matches) {
                  break secondMissed;
                }
              } catch (Throwable e2) {
                e = e2;
                throw passThrough(e);
              }
              info = (SessionInfo) ReflectionBridge.field(4397250417338161560L, key)
                .get(null);
              try {
                if (cache != null) {
                  break kindResolved;
                }
              } catch (Throwable e2) {
                e1 = e2;
                throw passThrough(e1);
              }
            }
            try {
              matches = decodeString(1670618220 - (char) -31396, 1670618220 - 17428, (int) key).equals(kindText);
              break thirdCompared;
            } catch (Throwable e2) {
              e1 = e2;
            }
            throw passThrough(e1);
          }
          if (matches) {
            info = (SessionInfo) ReflectionBridge.field(4397745550532080590L, key)
              .get(null);
            if (cache != null) {
              break kindResolved;
            }
          }
          info = null;
        }
        Element child = element.getChild(decodeString(1670618220 - (char) -31397, -1670618220 - -18241, (int) key),
          namespace);
        Object current = child;
        List entries;
        listReady: {
          InvocationTargetException e;
          useFallback: {
            if (key > 0L) {
              if (current != null) {
                entries = new ArrayList<>();
                List children = child.getChildren(decodeString(1670618220 - (char) -31398, 1670618220 - 9369,
                  (int) key), namespace);
                Object[] iteratorArgs = ReflectionBridge.noArgs();
                Method iteratorMethod = ReflectionBridge.method(4473931195368875853L, key);
                Iterator iterator;
                try {
                  iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                iterate: while (true) {
                  Object[] hasNextArgs = ReflectionBridge.noArgs();
                  Method hasNextMethod = ReflectionBridge.method(4472978485382124426L, key);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  int exhausted;
                  if (hasNext) {
                    Object[] nextArgs = ReflectionBridge.noArgs();
                    Method nextMethod = ReflectionBridge.method(4473010971515301838L, key);
                    try {
                      current = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    exhausted = 0;
                  } else {
                    exhausted = 1;
                  }
                  while (true) {
                    if (exhausted == 0) {
                      Element entry = (Element) current;
                      String entryText = entry.getChildText(decodeString(1670618220 - (char) -31399,
                        1670618220 - 26948, (int) key), namespace);
                      entryDone: {
                        String entryValue;
                        valueRead: {
                          Throwable e1;
                          readFailed: {
                            Throwable e2;
                            try {
                              if (cache == null) {
                                break listReady;
                              }
                              try {
                                entryValue = entryText;
                                if (cache != null) {
                                  try {
                                    if (entryValue == null) {
                                      break entryDone;
                                    }
                                    entryValue = entry.getChildText(decodeString(1670618220
                                      - (char) -31400, 1670618220 - 11062,
                                      (int) key), namespace);
                                  } catch (Throwable e3) {
                                    e1 = e3;
                                    break readFailed;
                                  }
                                }
                                break valueRead;
                              } catch (Throwable e3) {
                                e2 = e3;
                              }
                            } catch (Throwable e3) {
                              try {
                                throw passThrough(e3);
                              } catch (Throwable e4) {
                                e2 = e4;
                              }
                            }
                            try {
                              throw passThrough(e2);
                            } catch (Throwable e3) {
                              e1 = e3;
                            }
                          }
                          throw passThrough(e1);
                        }
                        String linkValue = entryValue;
                        try {
                          if (key > 0L && linkValue != null) {
                            List target = entries;
                            Object[] addArgs = ReflectionBridge.args(new StringPair(entryText,
                              linkValue));
                            Method addMethod = ReflectionBridge.method(4475326677889844425L,
                              key);
                            try {
                              addMethod.invoke(target, addArgs);
                            } catch (InvocationTargetException e1) {
                              throw e1.getTargetException();
                            }
                          }
                        } catch (Throwable e1) {
                          throw passThrough(e1);
                        }
                      }
                      if (cache == null) {
                        exhausted = 1;
                        continue;
                      }
                      break;
                    }
                    current = cache;
                    if (key > 0L) {
                      if (key > 0L) {
                        if (current == null) {
                          break iterate;
                        }
                        break listReady;
                      }
                      break useFallback;
                    }
                    exhausted = 0;
                  }
                }
              }
              Object[] emptyArgs = ReflectionBridge.noArgs();
              Method emptyListMethod = ReflectionBridge.method(4521819110128708244L, key);
              try {
                current = emptyListMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
              }
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            entries = (List) current;
            break listReady;
          } catch (InvocationTargetException e1) {
            e = e1;
          }
          throw e.getTargetException();
        }
        return new NotificationData(info, detailText, title, requiredText, entries);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static void maybeShowInProductDialog(Asset condition, NotificationSession session, long key) {
    try {
      long conditionKey = key ^ 0x74171099d142L;
      int conditionKeyHigh = (int) (conditionKey >>> 32);
      int conditionKeyMid = (int) (conditionKey << 32 >>> 48);
      int conditionKeyLow = (int) (conditionKey << 48 >>> 48);
      long countKey = key ^ 0x3fcf71b83af6L;
      long titleKey = key ^ 0x3836f763aa0aL;
      int titleKeyHigh = (int) (titleKey >>> 32);
      int titleKeyMid = (int) (titleKey << 32 >>> 48);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long contentKey = key ^ 0x3491f213e71aL;
      long infoKey = key ^ 0x68e97c802fc9L;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyMid = (int) (infoKey << 32 >>> 48);
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long typeKey = key ^ 0x37799b0ba83L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMid = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long notifyKey = key ^ 0x730b37d43a4bL;
      StateToken[] cache = getCachedState();
      NotificationSession target;
      Object[] titleArgs;
      invokeTitle: {
        needTitleArgs: {
          IllegalArgumentException e;
          notifyOnly: {
            int allowed;
            checkCount: {
              IllegalArgumentException e1;
              IllegalArgumentException e2;
              failed: {
                try {
                  Object[] conditionArgs = ReflectionBridge.args(conditionKeyHigh, conditionKeyMid, (char) conditionKeyLow);
                  Method conditionMethod = ReflectionBridge.method(-3415485250029537691L, key);
                  try {
                    allowed = ((Boolean) conditionMethod.invoke(condition, conditionArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  if (cache == null) {
                    break checkCount;
                  }
                  if (allowed == 0) {
                    break notifyOnly;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw passThrough(e3);
                  } catch (IllegalArgumentException e4) {
                    e1 = e4;
                    break failed;
                  }
                }
                try {
                  try {
                    target = session;
                    titleArgs = cache;
                    if (key <= 0L) {
                      break invokeTitle;
                    }
                    if (titleArgs == null) {
                      break needTitleArgs;
                    }
                  } catch (IllegalArgumentException e3) {
                    e1 = e3;
                    break failed;
                  }
                  Object[] countArgs = ReflectionBridge.args(countKey);
                  Method countMethod = ReflectionBridge.method(-3393339532655299229L, key);
                  NotificationSession countTarget = target;
                  try {
                    allowed = (Integer) countMethod.invoke(countTarget, countArgs);
                    break checkCount;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                  throw passThrough(e2);
                }
              }
              try {
                throw passThrough(e1);
              } catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw passThrough(e2);
            }
            IllegalArgumentException e1;
            dialogFailed: {
              try {
                if (key >= 0L) {
                  if (allowed < 0) {
                    break notifyOnly;
                  }
                  allowed = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (allowed == 0) {
                  break notifyOnly;
                }
              } catch (IllegalArgumentException e2) {
                try {
                  throw passThrough(e2);
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break dialogFailed;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] laterArgs = ReflectionBridge.args((Runnable) () -> {
                    try {
                      long dialogKey = 90924273807753L;
                      Object[] intArgs = ReflectionBridge.args(dialogKey ^ 0x13d15d0759dfL);
                      Method intMethod = ReflectionBridge.method(-5494035637198318006L,
                        dialogKey);
                      int intValue;
                      try {
                        intValue = (Integer) intMethod.invoke(session, intArgs);
                      } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      Object[] longArgs = ReflectionBridge.noArgs();
                      Method longMethod = ReflectionBridge.method(-5746347291219290451L,
                        dialogKey);
                      long longValue;
                      try {
                        longValue = (Long) longMethod.invoke(null, longArgs);
                      } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                        intValue, longValue);
                      dialog.show();
                      dialog.handleAction();
                    } catch (Throwable undeclared) {
                      throw rethrow(undeclared);
                    }
                  }, ModalityState.nonModal());
                  Method laterMethod = ReflectionBridge.method(-3208882535254187767L, key);
                  try {
                    laterMethod.invoke(application, laterArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (cache == null) {
                    break notifyOnly;
                  }
                  return;
                } catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            target = session;
            break needTitleArgs;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        titleArgs = ReflectionBridge.args(titleKeyHigh, titleKeyMid, (char) titleKeyLow);
      }
      Method titleMethod = ReflectionBridge.method(-3393307636402078647L, key);
      NotificationSession titleTarget = target;
      Object[] titleCallArgs = titleArgs;
      Object title;
      try {
        title = titleMethod.invoke(titleTarget, titleCallArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionBridge.args(contentKey);
      Method contentMethod = ReflectionBridge.method(-3393055057775603459L, key);
      Object content;
      try {
        content = contentMethod.invoke(session, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoArgs = ReflectionBridge.args(infoKeyHigh, infoKeyMid, (char) infoKeyLow);
      Method infoMethod = ReflectionBridge.method(-3393212554607454491L, key);
      Object info;
      try {
        info = infoMethod.invoke(session, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionBridge.args(typeKeyHigh, typeKeyMid, (char) typeKeyLow);
      Method typeMethod = ReflectionBridge.method(-3393147625985517616L, key);
      Object type;
      try {
        type = typeMethod.invoke(info, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.args(title, content, type, notifyKey,
        (Function<Notification, Notification>) notification -> {
          try {
            long lambdaKey = 139725121417470L;
            long actionsKey = lambdaKey ^ 0x32c763d49eb7L;
            long actionKey = lambdaKey ^ 0x3a142ba8fdbfL;
            StateToken[] lambdaCache = getCachedState();
            Object[] actionsArgs = ReflectionBridge.args(actionsKey);
            Method actionsMethod = ReflectionBridge.method(8266904080408901575L, lambdaKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(session, actionsArgs);
            } catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(8191100191468905188L, lambdaKey);
            Iterator iterator;
            StateToken[] loopCache;
            try {
              iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
              loopCache = lambdaCache;
            } catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            Notification result;
            while (true) {
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(8191053982257634357L, lambdaKey);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionBridge.noArgs();
              Method nextMethod = ReflectionBridge.method(8190954595970801777L, lambdaKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              SessionAction sessionAction = (SessionAction) next;
              try {
                Object[] actionArgs = ReflectionBridge.args(actionKey);
                Method actionMethod = ReflectionBridge.method(8266815751001117961L, lambdaKey);
                NotificationAction action;
                try {
                  action = (NotificationAction) actionMethod.invoke(sessionAction, actionArgs);
                } catch (InvocationTargetException e5) {
                  throw e5.getTargetException();
                }
                result = notification.addAction(action);
                if (loopCache == null) {
                  return result;
                }
                if (loopCache != null) {
                  continue;
                }
              } catch (IllegalArgumentException e5) {
                throw passThrough(e5);
              }
              break;
            }
            result = notification;
            return result;
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
      Method notifyMethod = ReflectionBridge.method(-3393452597437489354L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Throwable passThrough(Throwable target) {
    return target;
  }

  public static void setCachedState(StateToken[] arg) {
    cachedState = arg;
  }

  public static StateToken[] getCachedState() {
    return cachedState;
  }

  private static StateToken[] cachedState;

  private static final String[] decodedStrings;

  private static final String[] decodedCache;

  // Unpacks the encoded string table used by decodeString.
  static {
    String[] table = new String[21];
    int count = 0;
    StateToken[] initialCache = new StateToken[4];
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u000b';
    setCachedState(initialCache);
    int pos = -1;
    tableLoop: while (true) {
      int seed = 49;
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedValue = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = seedValue;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitAgain = limit;
              switch (currentMode) {
                case 0:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    break;
                  }
                  decodedStrings = table;
                  decodedCache = new String[21];
                  break tableLoop;
                default:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    continue tableLoop;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0018';
                  pos = -1;
                  break;
              }
              seed = 24;
              pos++;
              chunk = packed.substring(pos, pos + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int key = seedValue;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int at = position;
            int keyValue = key;
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 72;
                break;
              case 1:
                mask = 119;
                break;
              case 2:
                mask = 77;
                break;
              case 3:
                mask = 113;
                break;
              case 4:
                mask = 71;
                break;
              case 5:
                mask = 15;
                break;
              default:
                mask = 32;
                break;
            }
            out[at] = (char) (original ^ (keyValue ^ mask));
            index++;
            if (seedValue != 0) {
              checkEnd = 1;
              break;
            }
            key = seedValue;
            target = buffer;
            position = seedValue;
          }
        }
      }
    }
  }

  // Returns the string of the given table slot, decoding and caching it on first use.
  private static String decodeString(int i, int value, int first) {
    int slot = (i ^ first ^ 0x2859) & 0xffff;
    if (decodedCache[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 132; break;
        case 1: shift = 144; break;
        case 2: shift = 21; break;
        case 3: shift = 44; break;
        case 4: shift = 10; break;
        case 5: shift = 48; break;
        case 6: shift = 116; break;
        case 7: shift = 120; break;
        case 8: shift = 187; break;
        case 9: shift = 180; break;
        case 10: shift = 54; break;
        case 11: shift = 80; break;
        case 12: shift = 198; break;
        case 13: shift = 255; break;
        case 14: shift = 85; break;
        case 15: shift = 212; break;
        case 16: shift = 219; break;
        case 17: shift = 164; break;
        case 18: shift = 218; break;
        case 19: shift = 161; break;
        case 20: shift = 210; break;
        case 21: shift = 154; break;
        case 22: shift = 59; break;
        case 23: shift = 81; break;
        case 24: shift = 141; break;
        case 25: shift = 243; break;
        case 26: shift = 236; break;
        case 27: shift = 153; break;
        case 28: shift = 216; break;
        case 29: shift = 37; break;
        case 30: shift = 93; break;
        case 31: shift = 201; break;
        case 32: shift = 209; break;
        case 33: shift = 99; break;
        case 34: shift = 247; break;
        case 35: shift = 55; break;
        case 36: shift = 128; break;
        case 37: shift = 127; break;
        case 38: shift = 192; break;
        case 39: shift = 27; break;
        case 40: shift = 40; break;
        case 41: shift = 98; break;
        case 42: shift = 176; break;
        case 43: shift = 87; break;
        case 44: shift = 68; break;
        case 45: shift = 23; break;
        case 46: shift = 67; break;
        case 47: shift = 20; break;
        case 48: shift = 158; break;
        case 49: shift = 110; break;
        case 50: shift = 202; break;
        case 51: shift = 196; break;
        case 52: shift = 182; break;
        case 53: shift = 152; break;
        case 54: shift = 0; break;
        case 55: shift = 24; break;
        case 56: shift = 184; break;
        case 57: shift = 151; break;
        case 58: shift = 226; break;
        case 59: shift = 253; break;
        case 60: shift = 74; break;
        case 61: shift = 124; break;
        case 62: shift = 114; break;
        case 63: shift = 29; break;
        case 64: shift = 188; break;
        case 65: shift = 239; break;
        case 66: shift = 230; break;
        case 67: shift = 89; break;
        case 68: shift = 189; break;
        case 69: shift = 52; break;
        case 70: shift = 215; break;
        case 71: shift = 203; break;
        case 72: shift = 31; break;
        case 73: shift = 195; break;
        case 74: shift = 47; break;
        case 75: shift = 193; break;
        case 76: shift = 38; break;
        case 77: shift = 167; break;
        case 78: shift = 109; break;
        case 79: shift = 117; break;
        case 80: shift = 66; break;
        case 81: shift = 220; break;
        case 82: shift = 113; break;
        case 83: shift = 32; break;
        case 84: shift = 83; break;
        case 85: shift = 94; break;
        case 86: shift = 51; break;
        case 87: shift = 97; break;
        case 88: shift = 1; break;
        case 89: shift = 91; break;
        case 90: shift = 126; break;
        case 91: shift = 208; break;
        case 92: shift = 204; break;
        case 93: shift = 175; break;
        case 94: shift = 249; break;
        case 95: shift = 169; break;
        case 96: shift = 62; break;
        case 97: shift = 241; break;
        case 98: shift = 162; break;
        case 99: shift = 6; break;
        case 100: shift = 190; break;
        case 101: shift = 112; break;
        case 102: shift = 15; break;
        case 103: shift = 246; break;
        case 104: shift = 142; break;
        case 105: shift = 77; break;
        case 106: shift = 18; break;
        case 107: shift = 35; break;
        case 108: shift = 148; break;
        case 109: shift = 252; break;
        case 110: shift = 39; break;
        case 111: shift = 213; break;
        case 112: shift = 49; break;
        case 113: shift = 145; break;
        case 114: shift = 130; break;
        case 115: shift = 251; break;
        case 116: shift = 9; break;
        case 117: shift = 221; break;
        case 118: shift = 245; break;
        case 119: shift = 100; break;
        case 120: shift = 143; break;
        case 121: shift = 200; break;
        case 122: shift = 115; break;
        case 123: shift = 84; break;
        case 124: shift = 140; break;
        case 125: shift = 17; break;
        case 126: shift = 123; break;
        case 127: shift = 86; break;
        case 128: shift = 186; break;
        case 129: shift = 58; break;
        case 130: shift = 240; break;
        case 131: shift = 131; break;
        case 132: shift = 173; break;
        case 133: shift = 70; break;
        case 134: shift = 159; break;
        case 135: shift = 157; break;
        case 136: shift = 45; break;
        case 137: shift = 160; break;
        case 138: shift = 129; break;
        case 139: shift = 183; break;
        case 140: shift = 107; break;
        case 141: shift = 231; break;
        case 142: shift = 82; break;
        case 143: shift = 179; break;
        case 144: shift = 172; break;
        case 145: shift = 232; break;
        case 146: shift = 56; break;
        case 147: shift = 42; break;
        case 148: shift = 168; break;
        case 149: shift = 250; break;
        case 150: shift = 242; break;
        case 151: shift = 134; break;
        case 152: shift = 149; break;
        case 153: shift = 119; break;
        case 154: shift = 12; break;
        case 155: shift = 181; break;
        case 156: shift = 75; break;
        case 157: shift = 7; break;
        case 158: shift = 199; break;
        case 159: shift = 156; break;
        case 160: shift = 146; break;
        case 161: shift = 36; break;
        case 162: shift = 225; break;
        case 163: shift = 43; break;
        case 164: shift = 79; break;
        case 165: shift = 102; break;
        case 166: shift = 150; break;
        case 167: shift = 106; break;
        case 168: shift = 76; break;
        case 169: shift = 69; break;
        case 170: shift = 133; break;
        case 171: shift = 60; break;
        case 172: shift = 33; break;
        case 173: shift = 229; break;
        case 174: shift = 214; break;
        case 175: shift = 16; break;
        case 176: shift = 244; break;
        case 177: shift = 155; break;
        case 178: shift = 90; break;
        case 179: shift = 163; break;
        case 180: shift = 26; break;
        case 181: shift = 174; break;
        case 182: shift = 13; break;
        case 183: shift = 105; break;
        case 184: shift = 101; break;
        case 185: shift = 171; break;
        case 186: shift = 108; break;
        case 187: shift = 248; break;
        case 188: shift = 206; break;
        case 189: shift = 197; break;
        case 190: shift = 254; break;
        case 191: shift = 96; break;
        case 192: shift = 170; break;
        case 193: shift = 237; break;
        case 194: shift = 28; break;
        case 195: shift = 118; break;
        case 196: shift = 73; break;
        case 197: shift = 217; break;
        case 198: shift = 191; break;
        case 199: shift = 223; break;
        case 200: shift = 228; break;
        case 201: shift = 178; break;
        case 202: shift = 147; break;
        case 203: shift = 185; break;
        case 204: shift = 139; break;
        case 205: shift = 211; break;
        case 206: shift = 111; break;
        case 207: shift = 233; break;
        case 208: shift = 71; break;
        case 209: shift = 34; break;
        case 210: shift = 104; break;
        case 211: shift = 30; break;
        case 212: shift = 88; break;
        case 213: shift = 72; break;
        case 214: shift = 25; break;
        case 215: shift = 136; break;
        case 216: shift = 50; break;
        case 217: shift = 11; break;
        case 218: shift = 92; break;
        case 219: shift = 205; break;
        case 220: shift = 122; break;
        case 221: shift = 57; break;
        case 222: shift = 64; break;
        case 223: shift = 235; break;
        case 224: shift = 234; break;
        case 225: shift = 19; break;
        case 226: shift = 78; break;
        case 227: shift = 4; break;
        case 228: shift = 5; break;
        case 229: shift = 61; break;
        case 230: shift = 137; break;
        case 231: shift = 135; break;
        case 232: shift = 227; break;
        case 233: shift = 3; break;
        case 234: shift = 95; break;
        case 235: shift = 207; break;
        case 236: shift = 165; break;
        case 237: shift = 8; break;
        case 238: shift = 41; break;
        case 239: shift = 46; break;
        case 240: shift = 224; break;
        case 241: shift = 22; break;
        case 242: shift = 65; break;
        case 243: shift = 238; break;
        case 244: shift = 103; break;
        case 245: shift = 138; break;
        case 246: shift = 14; break;
        case 247: shift = 63; break;
        case 248: shift = 125; break;
        case 249: shift = 2; break;
        case 250: shift = 194; break;
        case 251: shift = 53; break;
        case 252: shift = 177; break;
        case 253: shift = 166; break;
        case 254: shift = 222; break;
        default: shift = 121; break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = value ^ first) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // The text of the part's message bundle for the key, with its parameters filled in.
  static String message(long key, String bundleKey, Object[] params) {
    return new com.intellij.DynamicBundle("messages.ProductNotificationsBundle").getMessage(bundleKey, params);
  }
}
