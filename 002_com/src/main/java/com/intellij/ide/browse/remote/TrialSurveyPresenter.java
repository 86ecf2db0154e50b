package com.intellij.ide.browse.remote;

import com.intellij.feedback.model.Response;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.browse.remote.Panel;
import com.intellij.ide.browse.remote.ViewState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialSurveyPresenter extends AbstractTipsLoader implements DialogBuilder {
  private static final Logger logger;
  private final List<Stage> items;
  private final com.intellij.ide.browse.remote.ClientSession lifecycle;
  private final Executor executor;
  private static final String[] strings;
  private static final String[] stringCache;

  @SuppressWarnings("unchecked")
  public TrialSurveyPresenter(@NotNull com.intellij.ide.browse.Session session,
                              @NotNull long key, @NotNull com.intellij.ide.dialogs.ApplicationContext appContext,
                              @NotNull com.intellij.ide.consent.RequestContext requestContext, @NotNull Dialog dialog,
                              @NotNull List list, @NotNull Executor executor) throws IllegalAccessException {
    super(session, appContext, requestContext, (ViewState) ReflectionBridge.field(8160669077669496380L, key).get(null),
        (int) (((key ^ 0x74ba97860f67L) >>> 32)), (int) ((key ^ 0x74ba97860f67L) << 32 >>> 48),
        (char) ((int) ((key ^ 0x74ba97860f67L) << 48 >>> 48)));
    long keyA = key ^ 0x1d140608c9d7L, keyB = key ^ 0x2e65c42dfc58L, keyC = key ^ 0x2e65c42dfc58L;
    int p0 = (int) (((key ^ 0x44eb6ecdfdd5L) >>> 32));
    int p1 = (int) (((key ^ 0x44eb6ecdfdd5L) << 32 >>> 48));
    int p2 = (int) (((key ^ 0x44eb6ecdfdd5L) << 48 >>> 48));
    int p0Alt = (int) (((key ^ 0x1afb5a930c6bL) >>> 32));
    int p1Alt = (int) (((key ^ 0x1afb5a930c6bL) << 32 >>> 48));
    int p2Alt = (int) (((key ^ 0x1afb5a930c6bL) << 48 >>> 48));
    com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
    try {
      this.executor = executor;
      Object[] sortArgs1 = ReflectionBridge.args(list, keyA);
      Method method = ReflectionBridge.method(8161046592355069560L, key);
      try {
        method.invoke(null, sortArgs1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      items = new ArrayList<>();
      Field targetField1 = ReflectionBridge.field(8160970661140826283L, key);
      Object currentValue1 = targetField1.get(null);
      Object[] sortArgs2 = ReflectionBridge.args(currentValue1, keyB, (Consumer<Asset>) asset -> {
        try {
          Object[] forArgs = ReflectionBridge.args(122879363391515L ^ 0x7055b49bc367L, ReflectionBridge.field(2482829589834521502L, 122879363391515L).get(null), asset);
          Method addMethod = ReflectionBridge.method(2470460309609007332L, 122879363391515L);
          try {
            addMethod.invoke(dialog, forArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method targetMethod1 = ReflectionBridge.method(8239230378722546035L, key);
      try {
        targetMethod1.invoke(this, sortArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Field targetField2 = ReflectionBridge.field(8160970661140826283L, key);
      Object currentValue2 = targetField2.get(null);
      Object[] sortArgs3 = ReflectionBridge.args(currentValue2, keyC, (Consumer<Asset>) asset -> {
        try {
          Object[] forArgs = ReflectionBridge.args(83705131479885L ^ 0x53b6bef55031L, ReflectionBridge.field(-5682720602377107256L, 83705131479885L).get(null), asset);
          Method addMethod = ReflectionBridge.method(-5614992143244175500L, 83705131479885L);
          try {
            addMethod.invoke(this, forArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method targetMethod2 = ReflectionBridge.method(8177418809474908400L, key);
      try {
        targetMethod2.invoke(dialog, sortArgs3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Field targetField3 = ReflectionBridge.field(8168977995980657499L, key);
      Object currentValue3 = targetField3.get(this);
      Object[] sortArgs4 = ReflectionBridge.args(dialog);
      Method method4 = ReflectionBridge.method(8247371785048967334L, key);
      try {
        method4.invoke(currentValue3, sortArgs4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Field targetField4 = ReflectionBridge.field(8168977995980657499L, key);
      Object currentValue4 = targetField4.get(this);
      Object[] sortArgs5 = ReflectionBridge.args(list);
      Method method5 = ReflectionBridge.method(8159872982523747533L, key);
      try {
        method5.invoke(currentValue4, sortArgs5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      lifecycle = new com.intellij.ide.browse.remote.ClientSession(requestContext, p0, appContext, p1, (char) p2, session);
      Object[] checkArgs = ReflectionBridge.args(p0Alt, p1Alt, (char) p2Alt, session);
      Method checkMethod = ReflectionBridge.method(8169050029344237743L, key);
      try {
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(8248793105828440866L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] iterArgs = ReflectionBridge.noArgs();
        Method hasNextMethod = ReflectionBridge.method(8249529280060645349L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, iterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = ReflectionBridge.noArgs();
          Method nextMethod = ReflectionBridge.method(8249559671858291617L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Stage element = (Stage) next;
          try {
            Field targetField5 = ReflectionBridge.field(8175385443156921038L, key);
            Object currentValue5 = targetField5.get(null);
            Object[] sortArgs6 = ReflectionBridge.args(currentValue5, keyC, (Consumer<Visitor>) visitor -> {
              try {
                Object[] forArgs2 = ReflectionBridge.args(56050994735574L ^ 0x2d6dc3f48aaaL, ReflectionBridge.field(7749796992887197750L, 56050994735574L).get(null), visitor);
                Method visitMethod = ReflectionBridge.method(7532539475005771247L, 56050994735574L);
                try {
                  visitMethod.invoke(this, forArgs2);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method handlerMethod = ReflectionBridge.method(8177418809474908400L, key);
            try {
              handlerMethod.invoke(element, sortArgs6);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Field targetField6 = ReflectionBridge.field(8160970661140826283L, key);
            Object currentValue6 = targetField6.get(null);
            Object[] sortArgs7 = ReflectionBridge.args(currentValue6, keyC, (Consumer<Asset>) asset -> {
              try {
                Object[] forArgs2 = ReflectionBridge.args(20409022323361L ^ 0xd1878d379ddL, ReflectionBridge.field(-7435806825567297244L, 20409022323361L).get(null), asset);
                Method addMethod = ReflectionBridge.method(-7205806906475774312L, 20409022323361L);
                try {
                  addMethod.invoke(this, forArgs2);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method handlerMethod2 = ReflectionBridge.method(8177418809474908400L, key);
            try {
              handlerMethod2.invoke(element, sortArgs7);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Field targetField7 = ReflectionBridge.field(8178046909984051949L, key);
            Object currentValue7 = targetField7.get(null);
            Object[] sortArgs8 = ReflectionBridge.args(currentValue7, keyC, (Consumer<com.intellij.ide.stats.Change>) change -> {
              try {
                Object[] forArgs2 = ReflectionBridge.args(34325906695635L ^ 0xafbf2c46afL, ReflectionBridge.field(-6376132356970494960L, 34325906695635L).get(null), change);
                Method changeMethod = ReflectionBridge.method(-6589371552426671638L, 34325906695635L);
                try {
                  changeMethod.invoke(this, forArgs2);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method changeHandlerMethod = ReflectionBridge.method(8177418809474908400L, key);
            try {
              changeHandlerMethod.invoke(element, sortArgs8);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key < 0L || flags == null) {
              break;
            }
            if (flags != null) {
              continue;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        Field finalField = ReflectionBridge.field(8178197522942583013L, key);
        Object finalValue = finalField.get(null);
        Object[] sortArgs9 = ReflectionBridge.args(finalValue, keyB, (Consumer<Panel>) panel -> {
          try {
            long innerKey = 60456512280254L;
            long pollKey = innerKey ^ 0x6b37aa744110L;
            long notifyKey = innerKey ^ 0x296b80a5b5c2L;
            Object[] forArgs2 = ReflectionBridge.args(ReflectionBridge.field(6109802621716094832L, innerKey).get(null),
                (Supplier<ViewState>) () -> {
                  try {
                    return (ViewState) ReflectionBridge.field(4043920317631762274L, 89450225285744L).get(null);
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, pollKey);
            Method pollMethod = ReflectionBridge.method(6120235480041645726L, innerKey);
            try {
              pollMethod.invoke(panel, forArgs2);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] pollArgs2 = ReflectionBridge.args(notifyKey, ReflectionBridge.field(6120055063496082805L, innerKey).get(null), panel);
            Method method6 = ReflectionBridge.method(6119705447056031297L, innerKey);
            try {
              method6.invoke(dialog, pollArgs2);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            list.forEach((Consumer<Stage>) stage -> {
              try {
                long stageKey = 68913513831509L;
                Object[] forEachArgs = ReflectionBridge.args(stageKey ^ 0x213a8dd6ff29L, ReflectionBridge.field(2163352859275464606L, stageKey).get(null), panel);
                Method method7 = ReflectionBridge.method(2163566201236583594L, stageKey);
                try {
                  method7.invoke(stage, forEachArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method setupMethod = ReflectionBridge.method(8239230378722546035L, key);
        try {
          setupMethod.invoke(this, sortArgs9);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        break;
      }
      try {
        if (key >= 0L && com.intellij.ide.browse.Flag.current() == null) {
          ConfigLoader.setFlags(new com.intellij.ide.browse.Flag[2]);
        }
      } catch (IllegalArgumentException e4) {
        throw passThrough(e4);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void checkHasTrialItem(List list, long key) {
    try {
      com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
      // holds whether the list is empty until the survey lookup replaces it
      boolean hasSurvey;
      lookup: {
        try {
          Object[] containsArgs = ReflectionBridge.noArgs();
          Method containsMethod = ReflectionBridge.method(-4923646771450038195L, key);
          try {
            hasSurvey = (Boolean) containsMethod.invoke(list, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            break lookup;
          }
          if (hasSurvey) {
            throw new IllegalArgumentException(decryptString(1232844420 + 22497, -1232844420 - 22318, (int) key));
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        hasSurvey = ContainerUtil.exists(list, candidate -> isSurveyStage((Stage) candidate));
      }
      try {
        if (!hasSurvey) {
          throw new IllegalStateException(decryptString(1232844420 + 22496, 1232844420 + 28838, (int) key));
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void registerHandlers(int p0, int p1, char p2, com.intellij.ide.browse.Session sess) {
    try {
      long key = ((long) p0 << 32) | ((long) p1 << 48) >>> 32 | ((long) p2 << 48) >>> 48;
      long keyA = key ^ 0x5aff26eb4134L, keyB = key ^ 0x35664a4d9c39L;
      Object[] sortArgs = ReflectionBridge.args(keyA, ReflectionBridge.field(9021033140380394169L, key).get(null),
          ReflectionBridge.field(9022019093516667482L, key).get(null),
          (Function<Stage, Runnable>) step -> {
            try {
              long innerKey = 129234433353990L;
              if (step instanceof Dialog) {
                return null;
              }
            } catch (IllegalArgumentException e0) {
              throw passThrough(e0);
            }
            return (Runnable) () -> {
              try {
                Object[] pollArgs = ReflectionBridge.args(134648844741043L ^ 0x65e1c0da8acfL, ReflectionBridge.field(7765039286508674220L, 134648844741043L).get(null),
                    (Stage) ContainerUtil.find((List) ReflectionBridge.field(7765120860975581638L, 134648844741043L).get(this), candidate -> isDialogStage((Stage) candidate)));
                Method pollMethod = ReflectionBridge.method(7560906273760054666L, 134648844741043L);
                try {
                  pollMethod.invoke(this, pollArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            };
          });
      Method targetMethod = ReflectionBridge.method(9022654032138406227L, key);
      try {
        targetMethod.invoke(this, sortArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sortArgs2 = ReflectionBridge.args(keyB, ReflectionBridge.field(9018134416931360751L, key).get(null), sess);
      Method targetMethod2 = ReflectionBridge.method(9087116938939374460L, key);
      try {
        targetMethod2.invoke(this, sortArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pollArgs = ReflectionBridge.args(keyB, ReflectionBridge.field(9022019093516667482L, key).get(null),
          (Stage) ContainerUtil.find((List) ReflectionBridge.field(9022135912284020528L, key).get(this), candidate -> isDialog((Stage) candidate)));
      Method pollMethod = ReflectionBridge.method(9087116938939374460L, key);
      try {
        pollMethod.invoke(this, pollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static List gatherStages(@NotNull DialogBuilder builder, long key, List list) {
    try {
      long keyA = key ^ 0x684671816b64L, keyB = key ^ 0x4368a2cdab5eL;
      com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
      ArrayList stages = new ArrayList<>();
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(7517245107757740297L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] iterArgs = ReflectionBridge.noArgs();
        Method hasNextMethod = ReflectionBridge.method(7518530969097979342L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, iterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object next = null;
        boolean finished = !hasNext;
        if (hasNext) {
          Object[] nextArgs = ReflectionBridge.noArgs();
          Method nextMethod = ReflectionBridge.method(7518572560010279306L, key);
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        while (true) {
          if (finished) {
            next = stages;
            if (key > 0L) {
              return stages;
            }
            finished = false;
          }
          Stage stage = (Stage) next;
          try {
            boolean matches = stage instanceof SessionListener;
            if (key >= 0L) {
              if (flags != null) {
                if (matches) {
                  Object[] titleArgs = ReflectionBridge.args(keyA,
                      decryptString(-1935772830 + -(char) -27193, -1935772830 + -(char) -4259, (int) key), new Object[0]);
                  Method titleMethod = ReflectionBridge.method(7519906840892641945L, key);
                  Object title;
                  try {
                    title = titleMethod.invoke(null, titleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] pollArgs = ReflectionBridge.args(keyB, title, (Supplier<CompletionStage>) builder::finish);
                  Method pollMethod = ReflectionBridge.method(7742838115638608251L, key);
                  Object polled;
                  try {
                    polled = pollMethod.invoke(null, pollArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = ReflectionBridge.args(polled);
                  Method addMethod = ReflectionBridge.method(7520883602054533773L, key);
                  try {
                    addMethod.invoke(stages, addArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                matches = stage instanceof ActionNode;
              }
            }
            if (key >= 0L) {
              if (flags != null) {
                if (matches) {
                  Object[] titleArgs = ReflectionBridge.args(keyA,
                      decryptString(-1935772830 + -(char) -27192, 1935772830 + (char) -28557, (int) key), new Object[0]);
                  Method titleMethod = ReflectionBridge.method(7519906840892641945L, key);
                  Object title;
                  try {
                    title = titleMethod.invoke(null, titleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] descriptionArgs = ReflectionBridge.args(keyA,
                      decryptString(-1935772830 + -(char) -27195, -1935772830 + -(char) -23876, (int) key), new Object[0]);
                  Method descriptionMethod = ReflectionBridge.method(7519906840892641945L, key);
                  Object description;
                  try {
                    description = descriptionMethod.invoke(null, descriptionArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] itemArgs = ReflectionBridge.args(title, description, (Supplier<CompletionStage>) builder::presentSurvey);
                  Method itemMethod = ReflectionBridge.method(7742954156480903831L, key);
                  Object item;
                  try {
                    item = itemMethod.invoke(null, itemArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = ReflectionBridge.args(item);
                  Method addMethod = ReflectionBridge.method(7520883602054533773L, key);
                  try {
                    addMethod.invoke(stages, addArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                matches = stage instanceof Survey;
              }
            }
            if (flags != null && matches) {
              Object[] titleArgs = ReflectionBridge.args(keyA,
                  decryptString(-1935772830 + -(char) -27194, 1935772830 + (char) -18936, (int) key), new Object[0]);
              Method titleMethod = ReflectionBridge.method(7519906840892641945L, key);
              Object title;
              try {
                title = titleMethod.invoke(null, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] pollArgs = ReflectionBridge.args(keyB, title, (Supplier<CompletionStage>) builder::postpone);
              Method pollMethod = ReflectionBridge.method(7742838115638608251L, key);
              Object polled;
              try {
                polled = pollMethod.invoke(null, pollArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectionBridge.args(polled);
              Method addMethod = ReflectionBridge.method(7520883602054533773L, key);
              try {
                ((Boolean) addMethod.invoke(stages, addArgs)).booleanValue();
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          if (flags == null) {
            finished = true;
            continue;
          }
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> postpone() {
    try {
      long key = 52875380129959L;
      long keyA = key ^ 0x2f80a215e3dbL, keyB = key ^ 0x185dfed869a2L;
      int p0 = (int) (keyB >>> 32);
      int p1 = (int) (keyB << 32 >>> 48);
      int p2 = (int) (keyB << 48 >>> 48);
      long keyC = key ^ 0x1db8180959e9L, keyD = key ^ 0x311814af51b8L;
      com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
      Survey survey = (Survey) ContainerUtil.find((List) ReflectionBridge.field(204643481403236562L, key).get(this), candidate -> isSurvey((Stage) candidate));
      try {
        Object[] pollArgs = ReflectionBridge.args(keyA, ReflectionBridge.field(204558049988457912L, key).get(null), survey);
        Method pollMethod = ReflectionBridge.method(142415700415407262L, key);
        try {
          pollMethod.invoke(this, pollArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean resetSurvey = true;
        if (flags != null) {
          Object[] visitorArgs = ReflectionBridge.args(p0, p1, (char) p2, ReflectionBridge.field(202383797801352003L, key).get(null));
          Method visitorMethod = ReflectionBridge.method(209654770816589561L, key);
          Object visitorResult;
          try {
            visitorResult = visitorMethod.invoke(survey, visitorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Visitor visitor = (Visitor) visitorResult;
          Object[] isModeArgs = ReflectionBridge.args(keyC);
          Method isModeMethod = ReflectionBridge.method(215073872493190790L, key);
          Object modeResult;
          try {
            modeResult = isModeMethod.invoke(visitor, isModeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          resetSurvey = modeResult == (com.intellij.ide.consent.Mode) ReflectionBridge.field(138012148981789069L, key).get(null);
        }
        if (resetSurvey) {
          Object[] invokeArgs = ReflectionBridge.args(keyD);
          Method invokeMethod = ReflectionBridge.method(204566582846124408L, key);
          try {
            invokeMethod.invoke(survey, invokeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] forArgs = ReflectionBridge.args(null);
      Method forMethod = ReflectionBridge.method(188423821246254968L, key);
      try {
        return (CompletableFuture) forMethod.invoke(null, forArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> finish() {
    try {
      long key = 107639456878912L;
      long keyA = key ^ 0x3e91c1745321L, keyB = key ^ 0x38fad1de714fL, keyC = key ^ 0x7e7263c2b23cL;
      com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
      Stage listener = (Stage) ContainerUtil.find((List) ReflectionBridge.field(5994392103398207797L, key).get(this),
          candidate -> isSessionListener((Stage) candidate));
      try {
        if (flags != null) {
          if (listener == null) {
            Object[] messageArgs = ReflectionBridge.args(keyA,
                decryptString(1013564310 - (char) -8772, 1013433240 + (char) -8928, (int) key), new Object[0]);
            Method messageMethod = ReflectionBridge.method(5771721063886662364L, key);
            String errorMsg;
            try {
              errorMsg = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = ReflectionBridge.args(ReflectionBridge.field(5989976034083497643L, key).get(null), errorMsg, keyB, new Argument[0]);
            Method errorMethod = ReflectionBridge.method(5990288258135161637L, key);
            try {
              errorMethod.invoke(this, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] futureArgs = ReflectionBridge.args(new IllegalArgumentException(errorMsg));
            Method futureMethod = ReflectionBridge.method(5994985355178904491L, key);
            try {
              return (CompletableFuture) futureMethod.invoke(null, futureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] finishArgs = ReflectionBridge.args(keyC, ReflectionBridge.field(5994833733156693087L, key).get(null), listener);
          Method finishMethod = ReflectionBridge.method(5773236086300325241L, key);
          try {
            finishMethod.invoke(this, finishArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] doneArgs = ReflectionBridge.args(null);
      Method doneMethod = ReflectionBridge.method(6015185696154558111L, key);
      try {
        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> presentSurvey() {
    try {
      long key = 86690743935488L;
      long keyA = key ^ 0x27bcdbd17140L, keyB = key ^ 0x514fe2aa817cL, keyC = key ^ 0x6692be670b05L;
      int p0 = (int) (keyC >>> 32);
      int p1 = (int) (keyC << 32 >>> 48);
      int p2 = (int) (keyC << 48 >>> 48);
      long keyD = key ^ 0x637758b63b4eL, keyE = key ^ 0x1450e357ff15L;
      int p0E = (int) (keyE >>> 32);
      int p1E = (int) (keyE << 32 >>> 48);
      int p2E = (int) (keyE << 48 >>> 48);
      long keyF = key ^ 0x4bf27f66dbadL;
      int p0F = (int) (keyF >>> 32);
      int p1F = (int) (keyF << 32 >>> 48);
      int p2F = (int) (keyF << 48 >>> 48);
      com.intellij.ide.browse.Flag[] flags = ConfigLoader.getFlags();
      Object mode = null;
      lookup: {
        try {
          if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
            Object[] getModeArgs = ReflectionBridge.args(keyA);
            Method getModeMethod = ReflectionBridge.method(6949631800540417749L, key);
            try {
              mode = (ViewState) getModeMethod.invoke(this, getModeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              break lookup;
            }
            if (mode == (ViewState) ReflectionBridge.field(6948767909400631058L, key).get(null)) {
              ActionNode actionNode = (ActionNode) ContainerUtil.find((List) ReflectionBridge.field(6949182757266047605L, key).get(this),
                  candidate -> isActionNode((Stage) candidate));
              Object[] presentArgs = ReflectionBridge.args(keyB, ReflectionBridge.field(6949549800660227871L, key).get(null), actionNode);
              Method presentMethod = ReflectionBridge.method(7160310663058654777L, key);
              try {
                presentMethod.invoke(this, presentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] futureArgs = ReflectionBridge.args(null);
              Method futureMethod = ReflectionBridge.method(6933877360356077023L, key);
              try {
                return (CompletableFuture) futureMethod.invoke(null, futureArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        Object[] visitorArgs = ReflectionBridge.args(p0, p1, (char) p2, ReflectionBridge.field(6946938982236232164L, key).get(null));
        Method visitorMethod = ReflectionBridge.method(7170443739070203320L, key);
        Object visitorResult;
        try {
          visitorResult = visitorMethod.invoke(this, visitorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Visitor visitor = (Visitor) visitorResult;
        Object[] isModeArgs = ReflectionBridge.args(keyD);
        Method isModeMethod = ReflectionBridge.method(6943255690262871073L, key);
        try {
          mode = isModeMethod.invoke(visitor, isModeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean isEnabled = (mode == (com.intellij.ide.consent.Mode) ReflectionBridge.field(7155427739586007850L, key).get(null));
      CompletableFuture futureResult;
      if (flags != null) {
        Object statusField = ReflectionBridge.field(6943059052707486688L, key).get(null);
        Object[] statusArgs = ReflectionBridge.noArgs();
        Method statusMethod = ReflectionBridge.method(6945158605149400169L, key);
        Object statusValue;
        try {
          statusValue = statusMethod.invoke(null, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] presentArgs = ReflectionBridge.args(keyB, statusField, statusValue);
        Method presentMethod = ReflectionBridge.method(7160310663058654777L, key);
        try {
          presentMethod.invoke(this, presentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flags != null && isEnabled) {
        Object resolverField = ReflectionBridge.field(6949897619287818089L, key).get(this);
        Object[] extraArgs = ReflectionBridge.noArgs();
        Method extraMethod = ReflectionBridge.method(7170228963718412245L, key);
        Object extraValue;
        try {
          extraValue = extraMethod.invoke(null, extraArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] applyArgs = ReflectionBridge.args(p0E, extraValue, p1E, (char) p2E);
        Method applyMethod = ReflectionBridge.method(6949766974613037828L, key);
        try {
          futureResult = (CompletableFuture) applyMethod.invoke(resolverField, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object resolverField = ReflectionBridge.field(6949897619287818089L, key).get(this);
        Object[] resolverArgs = ReflectionBridge.args(p0F, p1F, (char) p2F);
        Method resolverMethod = ReflectionBridge.method(6950031416829566609L, key);
        try {
          futureResult = (CompletableFuture) resolverMethod.invoke(resolverField, resolverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture futureCast = futureResult;
      Object[] handleArgs = ReflectionBridge.args((BiFunction<Response, Throwable, Void>) (response, error) -> {
        try {
          long innerKey = 60328135879265L;
          long keyG = innerKey ^ 0x4f4591964b8cL, keyH = innerKey ^ 0x29499d4e091dL, keyI = innerKey ^ 0x384ec0f2dfa5L, keyJ = innerKey ^ 0x30eab830580eL;
          com.intellij.ide.browse.Flag[] innerFlags = ConfigLoader.getFlags();
          if (innerFlags != null) {
            if (error == null) {
              com.intellij.ide.stats.Change changeVal = isEnabled
                  ? (com.intellij.ide.stats.Change) ReflectionBridge.field(-1727297335123040865L, innerKey).get(null)
                  : (com.intellij.ide.stats.Change) ReflectionBridge.field(-1724162230959316948L, innerKey).get(null);
              Object[] updateChangeArgs = ReflectionBridge.args(keyG, changeVal);
              Method updateChangeMethod = ReflectionBridge.method(-1727900221698789710L, innerKey);
              try {
                updateChangeMethod.invoke(this, updateChangeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object ref = ReflectionBridge.field(-1712551575734185087L, innerKey).get(null);
              Object[] valArgs = ReflectionBridge.args(response);
              Method valMethod = ReflectionBridge.method(-1712147978664424666L, innerKey);
              Object vFuture;
              try {
                vFuture = valMethod.invoke(null, valArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] submitArgs = ReflectionBridge.args(keyH, ref, vFuture);
              Method submitMethod = ReflectionBridge.method(-1495212006797930920L, innerKey);
              try {
                submitMethod.invoke(this, submitArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] submitArgs2 = ReflectionBridge.args(ReflectionBridge.field(-1728823376401998454L, innerKey).get(null), null, keyI);
              Method submitMethod2 = ReflectionBridge.method(-1727697685044247204L, innerKey);
              try {
                submitMethod2.invoke(this, submitArgs2);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (innerFlags != null) {
                return null;
              }
            }
            Object clearRef = ReflectionBridge.field(-1712551575734185087L, innerKey).get(null);
            Object[] clearArgs = ReflectionBridge.args(null);
            Method clearMethod = ReflectionBridge.method(-1712147978664424666L, innerKey);
            Object cleared;
            try {
              cleared = clearMethod.invoke(null, clearArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] clearSubmitArgs = ReflectionBridge.args(keyH, clearRef, cleared);
            Method clearSubmitMethod = ReflectionBridge.method(-1495212006797930920L, innerKey);
            try {
              clearSubmitMethod.invoke(this, clearSubmitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object errorRef = ReflectionBridge.field(-1728823376401998454L, innerKey).get(null);
          Object[] errorArgs = ReflectionBridge.args(error, keyJ);
          Method errorMethod = ReflectionBridge.method(-1727829909159056399L, innerKey);
          Object err;
          try {
            err = errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] errArgs2 = ReflectionBridge.args(keyH, errorRef, err);
          Method errMethod2 = ReflectionBridge.method(-1495212006797930920L, innerKey);
          try {
            errMethod2.invoke(this, errArgs2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return null;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, ReflectionBridge.field(6949903561626695230L, key).get(this));
      Method handleMethod = ReflectionBridge.method(6945186955682214491L, key);
      try {
        return (CompletableFuture) handleMethod.invoke(futureCast, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static Action obtainItem(long key, String title, Supplier factory) {
    try {
      try {
        Object[] newItemArgs = ReflectionBridge.args(title, title, factory);
        Method newItemMethod = ReflectionBridge.method(-4599797408629517879L, key);
        Action item;
        try {
          item = (Action) newItemMethod.invoke(null, newItemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return item;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Action newItem(String title, String factory, Supplier<CompletionStage<Void>> supplier) {
    return new ActionImpl(supplier, title, factory);
  }

  @Override
  public void openSurveyLink(long key) {
    try {
      long keyA = key ^ 0x3129f905cd6bL, keyB = key ^ 0x543998103be4L, keyC = key ^ 0x79c5238ea5d0L, keyD = key ^ 0xf7b7ea640c5L;
      int p0 = (int) (keyA >>> 32);
      int p1 = (int) (keyA << 32 >>> 48);
      int p2 = (int) (keyA << 48 >>> 48);
      int p0B = (int) (keyB >>> 32);
      int p1B = (int) (keyB << 32 >>> 48);
      int p2B = (int) (keyB << 48 >>> 48);
      int p0C = (int) (keyC >>> 32);
      int p1C = (int) (keyC << 32 >>> 48);
      int p2C = (int) (keyC << 48 >>> 48);
      int p0D = (int) (keyD >>> 32);
      int p1D = (int) (keyD << 32 >>> 48);
      int p2D = (int) (keyD << 48 >>> 48);
      Object[] serviceArgs = ReflectionBridge.args(p0, p1, (char) p2);
      Method serviceMethod = ReflectionBridge.method(-3621107232245405902L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reporterArgs = ReflectionBridge.args(p0B, p1B, (char) p2B);
      Method reporterMethod = ReflectionBridge.method(-3620939865244369176L, key);
      com.intellij.ide.browse.Reporter reporter;
      try {
        reporter = (com.intellij.ide.browse.Reporter) reporterMethod.invoke(service, reporterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lifeArgs = ReflectionBridge.args(p0C, p1C, (char) p2C, ReflectionBridge.field(-3551473105507074945L, key).get(null));
      Method lifeMethod = ReflectionBridge.method(-3650282119640536211L, key);
      Object life;
      try {
        life = lifeMethod.invoke(this, lifeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ReflectionBridge.args(p0D, p1D, (com.intellij.ide.browse.Session) life, (char) p2D, false);
      Method linkMethod = ReflectionBridge.method(-3621034171335328863L, key);
      String link;
      try {
        link = (String) linkMethod.invoke(reporter, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(link);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isActionNode(Stage e) {
    return e instanceof ActionNode;
  }

  private static boolean isSessionListener(Stage e) {
    return e instanceof SessionListener;
  }

  private static boolean isSurvey(Stage e) {
    return e instanceof Survey;
  }

  private static boolean isDialog(Stage e) {
    return e instanceof Dialog;
  }

  private static boolean isDialogStage(Stage e) {
    return e instanceof Dialog;
  }

  private static boolean isSurveyStage(Stage e) {
    return e instanceof Survey;
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Builds the encoded string table from two packed sources.
  static {
    String[] chunks = new String[21];
    int chunkIdx = 0;
    String enc = "";
    int encLen = enc.length();
    char lenByte = '\u001b';
    int idx = -1;
    int start = 108;
    boolean secondPass = false;
    while (true) {
      idx += 1;
      char[] charsList = enc.substring(idx, idx + lenByte).toCharArray();
      int subIdx = 0;
      do {
        char chVal = charsList[subIdx];
        int charMask;
        switch (subIdx % 7) {
          case 0:
            charMask = 123;
            break;
          case 1:
            charMask = 103;
            break;
          case 2:
            charMask = 77;
            break;
          case 3:
            charMask = 35;
            break;
          case 4:
            charMask = 78;
            break;
          case 5:
            charMask = 39;
            break;
          default:
            charMask = 122;
            break;
        }
        int mask = start ^ charMask;
        charsList[subIdx] = (char) (chVal ^ mask);
        subIdx += 1;
      } while (subIdx < charsList.length);

      String newChunk = new String(charsList).intern();
      chunks[chunkIdx++] = newChunk;
      idx += lenByte;
      if (idx < encLen) {
        lenByte = enc.charAt(idx);
        continue;
      }
      if (secondPass) {
        break;
      }
      enc = "";
      encLen = "".length();
      lenByte = '\u0006';
      idx = -1;
      start = 87;
      secondPass = true;
    }
    strings = chunks;
    stringCache = new String[21];
    logger = Logger.getInstance(TrialSurveyPresenter.class);
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int key1, int key2, int seed) {
    int idx = (key1 ^ seed ^ 0xffffb49c) & 0xffff;
    if (stringCache[idx] == null) {
      char[] cs = strings[idx].toCharArray();
      int mask;
      switch (cs[0] & 0xFF) {
        case 0: mask = 12; break;
        case 1: mask = 91; break;
        case 2: mask = 142; break;
        case 3: mask = 95; break;
        case 4: mask = 201; break;
        case 5: mask = 190; break;
        case 6: mask = 74; break;
        case 7: mask = 59; break;
        case 8: mask = 23; break;
        case 9: mask = 51; break;
        case 10: mask = 243; break;
        case 11: mask = 110; break;
        case 12: mask = 194; break;
        case 13: mask = 87; break;
        case 14: mask = 77; break;
        case 15: mask = 230; break;
        case 16: mask = 114; break;
        case 17: mask = 113; break;
        case 18: mask = 148; break;
        case 19: mask = 8; break;
        case 20: mask = 168; break;
        case 21: mask = 197; break;
        case 22: mask = 47; break;
        case 23: mask = 44; break;
        case 24: mask = 235; break;
        case 25: mask = 227; break;
        case 26: mask = 13; break;
        case 27: mask = 9; break;
        case 28: mask = 137; break;
        case 29: mask = 130; break;
        case 30: mask = 54; break;
        case 31: mask = 129; break;
        case 32: mask = 143; break;
        case 33: mask = 60; break;
        case 34: mask = 145; break;
        case 35: mask = 83; break;
        case 36: mask = 99; break;
        case 37: mask = 175; break;
        case 38: mask = 177; break;
        case 39: mask = 181; break;
        case 40: mask = 72; break;
        case 41: mask = 167; break;
        case 42: mask = 90; break;
        case 43: mask = 122; break;
        case 44: mask = 125; break;
        case 45: mask = 219; break;
        case 46: mask = 16; break;
        case 47: mask = 21; break;
        case 48: mask = 209; break;
        case 49: mask = 186; break;
        case 50: mask = 217; break;
        case 51: mask = 1; break;
        case 52: mask = 139; break;
        case 53: mask = 18; break;
        case 54: mask = 119; break;
        case 55: mask = 244; break;
        case 56: mask = 92; break;
        case 57: mask = 81; break;
        case 58: mask = 254; break;
        case 59: mask = 158; break;
        case 60: mask = 131; break;
        case 61: mask = 182; break;
        case 62: mask = 11; break;
        case 63: mask = 195; break;
        case 64: mask = 222; break;
        case 65: mask = 17; break;
        case 66: mask = 4; break;
        case 67: mask = 185; break;
        case 68: mask = 109; break;
        case 69: mask = 191; break;
        case 70: mask = 153; break;
        case 71: mask = 215; break;
        case 72: mask = 41; break;
        case 73: mask = 3; break;
        case 74: mask = 213; break;
        case 75: mask = 49; break;
        case 76: mask = 251; break;
        case 77: mask = 82; break;
        case 78: mask = 76; break;
        case 79: mask = 43; break;
        case 80: mask = 69; break;
        case 81: mask = 250; break;
        case 82: mask = 193; break;
        case 83: mask = 157; break;
        case 84: mask = 192; break;
        case 85: mask = 155; break;
        case 86: mask = 29; break;
        case 87: mask = 0; break;
        case 88: mask = 106; break;
        case 89: mask = 233; break;
        case 90: mask = 210; break;
        case 91: mask = 141; break;
        case 92: mask = 173; break;
        case 93: mask = 62; break;
        case 94: mask = 160; break;
        case 95: mask = 104; break;
        case 96: mask = 70; break;
        case 97: mask = 255; break;
        case 98: mask = 154; break;
        case 99: mask = 89; break;
        case 100: mask = 144; break;
        case 101: mask = 252; break;
        case 102: mask = 20; break;
        case 103: mask = 96; break;
        case 104: mask = 229; break;
        case 105: mask = 38; break;
        case 106: mask = 57; break;
        case 107: mask = 135; break;
        case 108: mask = 203; break;
        case 109: mask = 172; break;
        case 110: mask = 78; break;
        case 111: mask = 161; break;
        case 112: mask = 205; break;
        case 113: mask = 247; break;
        case 114: mask = 176; break;
        case 115: mask = 239; break;
        case 116: mask = 150; break;
        case 117: mask = 24; break;
        case 118: mask = 159; break;
        case 119: mask = 37; break;
        case 120: mask = 162; break;
        case 121: mask = 112; break;
        case 122: mask = 93; break;
        case 123: mask = 128; break;
        case 124: mask = 237; break;
        case 125: mask = 187; break;
        case 126: mask = 214; break;
        case 127: mask = 241; break;
        case 128: mask = 50; break;
        case 129: mask = 71; break;
        case 130: mask = 126; break;
        case 131: mask = 208; break;
        case 132: mask = 107; break;
        case 133: mask = 61; break;
        case 134: mask = 236; break;
        case 135: mask = 156; break;
        case 136: mask = 25; break;
        case 137: mask = 246; break;
        case 138: mask = 58; break;
        case 139: mask = 152; break;
        case 140: mask = 200; break;
        case 141: mask = 147; break;
        case 142: mask = 19; break;
        case 143: mask = 204; break;
        case 144: mask = 117; break;
        case 145: mask = 86; break;
        case 146: mask = 65; break;
        case 147: mask = 248; break;
        case 148: mask = 136; break;
        case 149: mask = 36; break;
        case 150: mask = 116; break;
        case 151: mask = 55; break;
        case 152: mask = 178; break;
        case 153: mask = 238; break;
        case 154: mask = 35; break;
        case 155: mask = 231; break;
        case 156: mask = 140; break;
        case 157: mask = 105; break;
        case 158: mask = 120; break;
        case 159: mask = 111; break;
        case 160: mask = 224; break;
        case 161: mask = 66; break;
        case 162: mask = 102; break;
        case 163: mask = 2; break;
        case 164: mask = 100; break;
        case 165: mask = 53; break;
        case 166: mask = 134; break;
        case 167: mask = 234; break;
        case 168: mask = 179; break;
        case 169: mask = 189; break;
        case 170: mask = 85; break;
        case 171: mask = 151; break;
        case 172: mask = 188; break;
        case 173: mask = 133; break;
        case 174: mask = 84; break;
        case 175: mask = 202; break;
        case 176: mask = 94; break;
        case 177: mask = 79; break;
        case 178: mask = 211; break;
        case 179: mask = 223; break;
        case 180: mask = 26; break;
        case 181: mask = 212; break;
        case 182: mask = 207; break;
        case 183: mask = 80; break;
        case 184: mask = 199; break;
        case 185: mask = 226; break;
        case 186: mask = 115; break;
        case 187: mask = 249; break;
        case 188: mask = 31; break;
        case 189: mask = 183; break;
        case 190: mask = 14; break;
        case 191: mask = 171; break;
        case 192: mask = 42; break;
        case 193: mask = 22; break;
        case 194: mask = 28; break;
        case 195: mask = 15; break;
        case 196: mask = 240; break;
        case 197: mask = 27; break;
        case 198: mask = 221; break;
        case 199: mask = 46; break;
        case 200: mask = 68; break;
        case 201: mask = 121; break;
        case 202: mask = 196; break;
        case 203: mask = 216; break;
        case 204: mask = 166; break;
        case 205: mask = 39; break;
        case 206: mask = 52; break;
        case 207: mask = 5; break;
        case 208: mask = 34; break;
        case 209: mask = 97; break;
        case 210: mask = 33; break;
        case 211: mask = 225; break;
        case 212: mask = 6; break;
        case 213: mask = 40; break;
        case 214: mask = 170; break;
        case 215: mask = 174; break;
        case 216: mask = 127; break;
        case 217: mask = 75; break;
        case 218: mask = 253; break;
        case 219: mask = 245; break;
        case 220: mask = 198; break;
        case 221: mask = 220; break;
        case 222: mask = 48; break;
        case 223: mask = 242; break;
        case 224: mask = 164; break;
        case 225: mask = 73; break;
        case 226: mask = 132; break;
        case 227: mask = 88; break;
        case 228: mask = 7; break;
        case 229: mask = 169; break;
        case 230: mask = 32; break;
        case 231: mask = 108; break;
        case 232: mask = 30; break;
        case 233: mask = 206; break;
        case 234: mask = 138; break;
        case 235: mask = 184; break;
        case 236: mask = 64; break;
        case 237: mask = 218; break;
        case 238: mask = 149; break;
        case 239: mask = 56; break;
        case 240: mask = 67; break;
        case 241: mask = 146; break;
        case 242: mask = 10; break;
        case 243: mask = 118; break;
        case 244: mask = 180; break;
        case 245: mask = 228; break;
        case 246: mask = 45; break;
        case 247: mask = 124; break;
        case 248: mask = 63; break;
        case 249: mask = 232; break;
        case 250: mask = 98; break;
        case 251: mask = 103; break;
        case 252: mask = 165; break;
        case 253: mask = 163; break;
        case 254: mask = 101; break;
        default: mask = 123; break;
      }
      int kk = key2 ^ seed;
      int evenKey = (kk & 0xFF) - mask;
      if (evenKey < 0) {
        evenKey += 0x100;
      }
      int kk2 = ((kk & 0xFFFF) >>> 8) - mask;
      if (kk2 < 0) {
        kk2 += 0x100;
      }
      int i = 0;
      int length = cs.length;
      while (i < length) {
        int a0 = i % 2;
        int i2 = i;
        if (a0 == 0) {
          cs[i2] = (char) (cs[i2] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[i]) & 0xFF;
        } else {
          cs[i2] = (char) (cs[i2] ^ kk2);
          kk2 = ((kk2 >>> 3 | kk2 << 5) ^ cs[i]) & 0xFF;
        }
        ++i;
      }
      String dec = new String(cs);
      stringCache[idx] = dec.intern();
    }
    return stringCache[idx];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
