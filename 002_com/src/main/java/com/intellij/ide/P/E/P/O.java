/*
 * Wires an object of type O to a session and context from a list of servants. The constructor
 * checks its arguments and keeps a Map built from the list as handlers. It resolves a delegate of
 * type h from that list, attaches to the session and context, and registers listeners that pass
 * updates and events between this object and each servant. Nearly every step is a reflective
 * Method.invoke on a Method returned by z.d for a key derived from the caller's key. Each such
 * call unwraps InvocationTargetException, so the exception thrown by the invoked code is the one
 * that propagates. Error messages come from a static string table that decode expands lazily and
 * caches.
 */
package com.intellij.ide.P.E.P;

import com.intellij.ide.P.E.L1;
import com.intellij.ide.P.E.Li;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.z;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class O extends a implements X {

	/**
	 * Assigned once, in the constructor, from the Map returned by the reflective call that takes
	 * (groupKey, handlerFactories). Its keys are values of the z type in com.intellij.ide.P.E and
	 * its values are s servants.
	 */
	private final Map<com.intellij.ide.P.E.z, s> handlers;

	/**
	 * Assigned in the constructor after the h.class lookup over the list. It holds the value
	 * returned when the lookup result is handed the exception supplier, cast to h.
	 */
	private final h delegate;
	private boolean initialized;

	/**
	 * Filled by the static initializer with one entry per chunk; decode reads entries by the index
	 * it computes.
	 */
	private static final String[] encryptedStrings;
	/**
	 * A cache that runs parallel to encryptedStrings: slot i stays null until decode first expands
	 * entry i, and from then on holds the interned result for every later call.
	 */
	private static final String[] decryptedStrings;

	// Unpacks the encrypted string table used by decode.
	static {
		// Holds the expanded chunks in order, and count is the next free slot. The same size, 21,
		// is used for decryptedStrings so that indexes in the two arrays line up.
		String[] strings = new String[21];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		// Each chunk length is read from a character. The first length comes from this literal,
		// and every later one from the character in packed that directly follows the previous
		// chunk.
		char chunkLength = '\u0012';
		int offset = -1;
		unpack:
		while (true) {
			// Chunks of the first source are transformed with seed 49. Once that source runs out,
			// the loop switches to a second source with seed 124 and stage 0, set in the tail of
			// the inner loop.
			int seed = 49;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			// Stage -1 marks the first source, whose default branch continues unpack for the next
			// chunk. Stage 0 marks the second source, whose end publishes both arrays and leaves
			// the initializer.
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int currentSeed = seed;
				// checkEnd alternates between the end test and transforming one character. With a
				// nonzero seed, every character is therefore transformed exactly once before the
				// chunk becomes a String.
				boolean checkEnd = charCount > 1;
				while (true) {
					if (checkEnd) {
						if (charCount <= position) {
							// Interning makes equal chunks share one String instance.
							String decoded = new String(chars).intern();
							switch (currentStage) {
								case 0:
									strings[count++] = decoded;
									// Moves past the chunk. If data remains, the character at the
									// new offset gives the next length, and the next substring
									// starts one character after it because offset is incremented
									// first.
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									// Both static arrays are published only here, after the last
									// chunk of the second source, so neither is set without the
									// other.
									encryptedStrings = strings;
									decryptedStrings = new String[21];
									break unpack;
								default:
									strings[count++] = decoded;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue unpack;
									}
									// The first source is exhausted, so packed, its length and the
									// offset are reset for the second source. Offset starts at -1
									// because it is incremented before the first substring is
									// taken, and the first chunk of the second source is '\n',
									// that is 10, characters long.
									packed = "";
									packedLength = "".length();
									chunkLength = '\n';
									offset = -1;
									break;
							}
							seed = 124;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					int mask = currentSeed;
					int index = position;
					while (true) {
						int salt;
						// The salt cycles with period 7, so each mask depends on the seed and the
						// position. For example, position 8 gives 8 % 7 = 1, so salt 80, and with
						// seed 49 the mask is 49 ^ 80 = 97.
						switch (position % 7) {
							case 0:
								salt = 127;
								break;
							case 1:
								salt = 80;
								break;
							case 2:
								salt = 1;
								break;
							case 3:
								salt = 66;
								break;
							case 4:
								salt = 116;
								break;
							case 5:
								salt = 91;
								break;
							default:
								salt = 26;
								break;
						}
						// XOR is its own inverse: applying the same seed-and-position mask a
						// second time restores the original character.
						chars[index] = (char) (chars[index] ^ (mask ^ salt));
						position++;
						if (currentSeed != 0) {
							checkEnd = true;
							break;
						}
						mask = currentSeed;
						index = currentSeed;
					}
				}
			}
		}
	}

	// Members are reached through the reflection helper; every lookup takes a key derived from the caller's key.
	public O(@NotNull long key, @NotNull com.intellij.ide.P.b session, @NotNull com.intellij.ide.P.E.f context, @NotNull List handlerFactories)
			throws IllegalAccessException {
		// The superclass receives the key XOR a constant, plus an Li value read through z.c. Every
		// key derived below is the caller's key XOR a different constant, so a change to key
		// changes every lookup at once.
		super(key ^ 0x622fd4ee8637L, session, context, (Li) z.c(-6981392172983341400L, key).get(null));
		long checkKey = key ^ 0x4739afe14ce7L;
		long groupKey = key ^ 0x6dccbf85be7dL;
		long findKey = key ^ 0xd70b560403eL;
		// The find key is passed in three parts: bits 63 to 32 as an int, bits 31 to 16 as an int,
		// and bits 15 to 0 as a char. findFirst shows how these parts are joined back into one
		// long.
		int findKeyHigh = (int) (findKey >>> 32);
		int findKeyMiddle = (int) (findKey << 32 >>> 48);
		int findKeyLow = (int) (findKey << 48 >>> 48);
		long attachKey = key ^ 0x7ee8a99b4651L;
		long listenerKey = key ^ 0x7d40771d1201L;
		// servantKey uses the same constant as listenerKey, so the two hold equal values.
		long servantKey = key ^ 0x7d40771d1201L;
		com.intellij.ide.P.q[] guards = t.L();
		// reportError always ends in a throw, so a null session, context or list stops
		// construction here with code 0, 1 or 2.
		if (session == null) {
			reportError(0);
		}
		if (context == null) {
			reportError(1);
		}
		if (handlerFactories == null) {
			reportError(2);
		}
		try {
			// Clears a boolean member of this instance before any listener is registered.
			z.c(-6988461362696535510L, key).setBoolean(this, false);
			// The first reflective call on this takes (handlerFactories, checkKey), the parameter
			// order of checkItems. An exception from it aborts construction before handlers or
			// delegate is assigned.
			Object[] checkArgs = z.a(handlerFactories, checkKey);
			Method checkMethod = z.d(-6988570372399492777L, key);
			try {
				checkMethod.invoke(this, checkArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] groupArgs = z.a(groupKey, handlerFactories);
			Method groupMethod = z.d(-6988898667043641758L, key);
			Map map;
			try {
				map = (Map) groupMethod.invoke(this, groupArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			handlers = map;
			// Looks up h.class in the list using the split find key. The next call is made on the
			// object that comes back.
			Object[] findArgs = z.a(findKeyHigh, findKeyMiddle, (char) findKeyLow, handlerFactories, h.class);
			Method findMethod = z.d(-6988980780624759142L, key);
			Object found;
			try {
				found = findMethod.invoke(this, findArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The supplier is only created here; it builds the IllegalStateException that the next
			// reflective call can throw. Its message places String.valueOf(session) between two
			// table strings.
			Object[] errorArgs = z.a((Supplier<IllegalStateException>) () -> {
				long messageKey = 126371581998687L;
				String sessionText = String.valueOf(session);
				return new IllegalStateException(decode(-759288510 - -(char) -12617, -759288510 - -23032, (int) messageKey) + sessionText
						+ decode(-759288510 - -(char) -12615, 759288510 - 27104, (int) messageKey));
			});
			Method orElseThrowMethod = z.d(-6988801247535653774L, key);
			Object foundDelegate;
			try {
				foundDelegate = orElseThrowMethod.invoke(found, errorArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			delegate = (h) foundDelegate;
			// The (session, context, attachKey) call matches the parameter order of attach. It
			// runs only after both handlers and delegate have been assigned.
			Object[] attachArgs = z.a(session, context, attachKey);
			Method attachMethod = z.d(-6988867532781224583L, key);
			try {
				attachMethod.invoke(this, attachArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Registers, through a reflective call on this, a Consumer<s> that passes each
			// reported servant back to a method of this. That method gets a key derived from a
			// fixed lambda key, not from the constructor's key. Checked exceptions leave through
			// rethrowUnchecked, because a Consumer cannot declare them.
			Object[] servantListenerArgs = z.a(z.c(-6989188975481569710L, key).get(null), listenerKey, (Consumer<s>) servant -> {
				try {
					long lambdaKey = 134302532492035L;
					Object[] handleArgs = z.a(lambdaKey ^ 0x94bd17a089fL, servant);
					Method handleMethod = z.d(-2775479837532579992L, lambdaKey);
					try {
						handleMethod.invoke(this, handleArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			});
			Method listenMethod = z.d(-7201551272255832278L, key);
			try {
				listenMethod.invoke(this, servantListenerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The list is walked with reflective iterator, hasNext and next calls. Each element is
			// cast to s, so a non-null element of another type throws ClassCastException.
			Object[] iteratorArgs = z.d();
			Method iteratorMethod = z.d(-7196529529783286405L, key);
			Iterator iterator;
			try {
				iterator = (Iterator) iteratorMethod.invoke(handlerFactories, iteratorArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			while (true) {
				Object[] hasNextArgs = z.d();
				Method hasNextMethod = z.d(-7195234836934413892L, key);
				boolean hasNext;
				try {
					hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!hasNext) {
					break;
				}
				Object[] nextArgs = z.d();
				Method nextMethod = z.d(-7195342673821004296L, key);
				Object next;
				try {
					next = nextMethod.invoke(iterator, nextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				s servant = (s) next;
				// Gives each servant a Consumer<y> that hands every update to a method of this,
				// along with a value read through z.c. Updates from all servants therefore end up
				// at this instance.
				Object[] updateListenerArgs = z.a(z.c(-6978589923491939148L, key).get(null), servantKey,
						(Consumer<com.intellij.ide.P.C.y>) update -> {
					try {
						long lambdaKey = 65039265530746L;
						Object[] updateArgs = z.a(lambdaKey ^ 0x24b082046006L,
								z.c(-9139411712157523271L, lambdaKey).get(null), update);
						Method updateMethod = z.d(-9068845147677825213L, lambdaKey);
						try {
							updateMethod.invoke(this, updateArgs);
							return;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} catch (Throwable thrown) {
						throw rethrowUnchecked(thrown);
					}
				});
				Method servantListenMethod = z.d(-6979079476409176407L, key);
				try {
					servantListenMethod.invoke(servant, updateListenerArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// When guards is null, the loop stops after the first servant. With a non-negative
				// key it instead returns from the constructor, which skips the event listener
				// registered below.
				com.intellij.ide.P.q[] guardsCopy = guards;
				if (key >= 0L) {
					if (guardsCopy == null) {
						return;
					}
					guardsCopy = guards;
				}
				if (guardsCopy == null) {
					break;
				}
			}
			// The last listener sends each L1 event to every element of handlerFactories in list
			// order, calling a method on the servant itself. The lambda holds the list reference,
			// so elements added to or removed from the list later are included.
			Object[] eventListenerArgs = z.a(z.c(-6978441471409516868L, key).get(null), listenerKey,
					(Consumer<L1>) event -> handlerFactories.forEach((Consumer<s>) servant -> {
				try {
					long lambdaKey = 87889262285248L;
					Object[] eventArgs = z.a(lambdaKey ^ 0x5078f017f2bcL,
							z.c(1409825372063760907L, lambdaKey).get(null), event);
					Method eventMethod = z.d(1410742401072265535L, lambdaKey);
					try {
						eventMethod.invoke(servant, eventArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			}));
			Method eventListenMethod = z.d(-7201551272255832278L, key);
			try {
				eventListenMethod.invoke(this, eventListenerArgs);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			// Any throwable, whether an unwrapped target exception or IllegalAccessException,
			// leaves the constructor unchanged through rethrowUnchecked.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Validates the factory list. It either returns normally or throws an IllegalStateException
	 * whose message embeds String.valueOf of the session fetched below.
	 */
	private void checkItems(@NotNull List handlerFactories, long key) {
		try {
			long sessionKey = key ^ 0xc5c50c2b895L;
			int sessionKeyHigh = (int) (sessionKey >>> 32);
			int sessionKeyMiddle = (int) (sessionKey << 32 >>> 48);
			int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
			com.intellij.ide.P.q[] guards = t.L();
			// value holds the list only for the null check. With guards non-null it is then
			// replaced by the session returned from the reflective call on this.
			Object value = handlerFactories;
			if (guards != null) {
				if (value == null) {
					Object[] errorArgs = z.a(3);
					Method errorMethod = z.d(-3177672753488089660L, key);
					try {
						errorMethod.invoke(null, errorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] sessionArgs = z.a(sessionKeyHigh, sessionKeyMiddle, (char) sessionKeyLow,
						z.c(-3173956231787601606L, key).get(null));
				Method sessionMethod = z.d(-3453449088541805016L, key);
				try {
					value = sessionMethod.invoke(this, sessionArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			com.intellij.ide.P.b session = (com.intellij.ide.P.b) value;
			boolean valid;
			com.intellij.ide.P.q[] guardsCopy;
			validation:
			{
				Object[] emptyArgs = z.d();
				Method emptyMethod = z.d(-3403955710057131228L, key);
				try {
					// valid starts out as the answer of the list's own no-argument boolean call.
					valid = (Boolean) emptyMethod.invoke(handlerFactories, emptyArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				guardsCopy = guards;
				// With a positive key and guards non-null, the checks run in order. A true first
				// answer throws, then the list must contain an h, and then it must contain an f.
				// Each failed check throws with its own pair of table strings around the session
				// text.
				if (key > 0L) {
					if (guardsCopy != null) {
						if (valid) {
							String sessionText = String.valueOf(session);
							throw new IllegalStateException(decode(1403366490 - (char) -28632,
									1403366490 - (char) -22904, (int) key) + sessionText
									+ decode(1403366490 - (char) -28633, -1403366490 - -24373, (int) key));
						}
						// ContainerUtil.exists stops at the first match. instanceof is false for
						// null, so a null element never counts as an h or an f.
						valid = ContainerUtil.exists(handlerFactories, element -> ((s) element) instanceof h);
					}
					if (key < 0L) {
						break validation;
					}
					guardsCopy = guards;
				}
				if (guardsCopy == null) {
					break validation;
				}
				if (!valid) {
					String sessionText = String.valueOf(session);
					throw new IllegalStateException(decode(1403366490 - (char) -28630, -1403366490 - -15028, (int) key)
							+ sessionText + decode(1403366490 - (char) -28631, 1403366490 - 18666, (int) key));
				}
				// Only the result is computed here; the f requirement is enforced by the if that
				// follows the block.
				valid = ContainerUtil.exists(handlerFactories, element -> ((s) element) instanceof f);
			}
			if (!valid) {
				String sessionText = String.valueOf(session);
				throw new IllegalStateException(decode(1403366490 - (char) -28636, 1403366490 - 19301, (int) key) + sessionText
						+ decode(1403366490 - (char) -28637, -1403366490 - -18599, (int) key));
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Connects this instance to the session and context. It registers a resolver, routes the
	 * handler keys and two fixed values, and, when the context returns the same session object,
	 * links each child servant in both directions.
	 */
	private void attach(@NotNull com.intellij.ide.P.b session, @NotNull com.intellij.ide.P.E.f context, long key) {
		try {
			long registrationKey = key ^ 0xdff07bac0a3L;
			long routeKey = key ^ 0x2500a75385aL;
			long sessionKey = key ^ 0x6293fe9c1bc7L;
			long nameKey = key ^ 0x2be7320bed73L;
			long namedKey = key ^ 0x44d8b869fb29L;
			long childrenKey = key ^ 0x4726a15d6218L;
			long listenerKey = key ^ 0x3a8de865450L;
			long servantListenerKey = key ^ 0x3a8de865450L;
			com.intellij.ide.P.q[] guards = t.L();
			// A null session or context goes to a reflective error call with code 4 or 5, two of
			// the codes reportError handles. The context check and the resolver registration run
			// only for a non-negative key.
			if (session == null) {
				Object[] errorArgs = z.a(4);
				Method errorMethod = z.d(-2787558129479604366L, key);
				try {
					errorMethod.invoke(null, errorArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			if (key >= 0L) {
				if (context == null) {
					Object[] errorArgs = z.a(5);
					Method errorMethod = z.d(-2787558129479604366L, key);
					try {
						errorMethod.invoke(null, errorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] registrationArgs = z.a(registrationKey,
						z.c(-2787702603251484669L, key).get(null),
						z.c(-2775096482553978170L, key).get(null),
						z.c(-2787496099564083537L, key).get(null),
						(BiFunction<I, com.intellij.ide.P.E.z, s>) (item, descriptor) -> {
					try {
						long lambdaKey = 99087145202365L;
						long scopeKey = lambdaKey ^ 0x77b19c5e2bf3L;
						com.intellij.ide.P.q[] lambdaGuards = t.L();
						Object result;
						Object[] scopeArgs = z.a(scopeKey);
						Method scopeMethod = z.d(8135315695370759324L, lambdaKey);
						try {
							result = scopeMethod.invoke(item, scopeArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (lambdaGuards != null) {
							if (result != null) {
								return (h) z.c(8126023580216449406L, lambdaKey).get(this);
							}
							Object servantMap = z.c(8127339155549404870L, lambdaKey).get(this);
							Object[] lookupArgs = z.a(descriptor);
							Method lookupMethod = z.d(8294113910282490175L, lambdaKey);
							try {
								result = lookupMethod.invoke(servantMap, lookupArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						return (s) result;
					} catch (Throwable thrown) {
						throw rethrowUnchecked(thrown);
					}
				});
				Method registrationMethod = z.d(-2787632008734414470L, key);
				try {
					registrationMethod.invoke(this, registrationArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			// The key set of the handler map is copied into a new ArrayList, so the route call
			// receives its own list instead of the Set returned by the key-set call.
			Object routeTarget = z.c(-2787430263770405893L, key).get(null);
			Object handlerMap = z.c(-2787345264760678563L, key).get(this);
			Object[] keySetArgs = z.d();
			Method keySetMethod = z.d(-2683485999005085163L, key);
			Set keys;
			try {
				keys = (Set) keySetMethod.invoke(handlerMap, keySetArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] routeArgs = z.a(routeKey, routeTarget, new ArrayList(keys));
			Method routeMethod = z.d(-2704170217968091361L, key);
			try {
				routeMethod.invoke(this, routeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A second route call, resolved with the same method key, passes two fixed values
			// instead of the key list.
			Object[] defaultRouteArgs = z.a(routeKey,
					z.c(-2787496099564083537L, key).get(null),
					z.c(-2702944922507403349L, key).get(null));
			Method defaultRouteMethod = z.d(-2704170217968091361L, key);
			try {
				defaultRouteMethod.invoke(this, defaultRouteArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sessionArgs = z.a(sessionKey);
			Method sessionMethod = z.d(-2781943123282032871L, key);
			com.intellij.ide.P.b contextSession;
			try {
				contextSession = (com.intellij.ide.P.b) sessionMethod.invoke(context, sessionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// This is an identity comparison: children are linked only when the context hands back
			// the very same session object, not an equal one.
			if (session == contextSession) {
				Object[] nameArgs = z.a(nameKey);
				Method nameMethod = z.d(-2782221115499963138L, key);
				String name;
				try {
					name = (String) nameMethod.invoke(context, nameArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// children first holds the name. For a non-negative key, a non-null name is
				// registered with an empty C array, and children is replaced by the result of the
				// reflective call on this, whose iterator drives the loop.
				Object children = name;
				if (key >= 0L) {
					if (children != null) {
						Object[] namedArgs = z.a(z.c(-2789393584927401344L, key).get(null), name, namedKey, new C[0]);
						Method namedMethod = z.d(-2790055505922264765L, key);
						try {
							namedMethod.invoke(this, namedArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					Object[] childrenArgs = z.a(childrenKey);
					Method childrenMethod = z.d(-2787299936495929256L, key);
					try {
						children = childrenMethod.invoke(this, childrenArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] iteratorArgs = z.d();
				Method iteratorMethod = z.d(-2706183520154041558L, key);
				Iterator iterator;
				try {
					iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// The loop ends with a return when the iterator is exhausted. With guards null, it
				// stops after the first child.
				do {
					Object[] hasNextArgs = z.d();
					Method hasNextMethod = z.d(-2705507922395695123L, key);
					boolean hasNext;
					try {
						hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (!hasNext) {
						return;
					}
					Object[] nextArgs = z.d();
					Method nextMethod = z.d(-2705397712132781143L, key);
					Object next;
					try {
						next = nextMethod.invoke(iterator, nextArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					s servant = (s) next;
					// Two listeners are registered with equal keys, because listenerKey and
					// servantListenerKey share a constant. This one is registered on this and
					// forwards Ly events to the servant; the next is registered on the servant and
					// forwards them to this.
					Object[] listenerArgs = z.a(z.c(-2789393584927401344L, key).get(null), listenerKey, (Consumer<Ly>) event -> {
						try {
							long lambdaKey = 89549315805125L;
							Object[] eventArgs = z.a(lambdaKey ^ 0x4ee6737d6cb9L,
									z.c(-8238955197600215453L, lambdaKey).get(null), event);
							Method eventMethod = z.d(-8244146827510356166L, lambdaKey);
							try {
								eventMethod.invoke(servant, eventArgs);
								return;
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw rethrowUnchecked(thrown);
						}
					});
					Method listenerMethod = z.d(-2711292675126527621L, key);
					try {
						listenerMethod.invoke(this, listenerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] servantListenerArgs = z.a(z.c(-2789393584927401344L, key).get(null), servantListenerKey, (Consumer<Ly>) event -> {
						try {
							long lambdaKey = 80436342579439L;
							Object[] eventArgs = z.a(lambdaKey ^ 0x56bfabf58393L,
									z.c(7098589728779706697L, lambdaKey).get(null), event);
							Method eventMethod = z.d(7039565387520967894L, lambdaKey);
							try {
								eventMethod.invoke(this, eventArgs);
								return;
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw rethrowUnchecked(thrown);
						}
					});
					Method servantListenerMethod = z.d(-2777547955246061320L, key);
					try {
						servantListenerMethod.invoke(servant, servantListenerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} while (guards != null);
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Builds a fresh list: one value read from this, followed by everything returned by the values
	 * call on another member.
	 */
	@NotNull
	private List collectChildren(long key) {
		try {
			Object children = z.c(-4951396519873874619L, key).get(this);
			Object[] sizeArgs = z.d();
			Method sizeMethod = z.d(-4956264684223440453L, key);
			int size;
			try {
				size = (Integer) sizeMethod.invoke(children, sizeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A capacity of size + 1 fits exactly the single first value plus that member's
			// entries; for example, a member of size 3 gives capacity 4.
			ArrayList list = new ArrayList<>(size + 1);
			Object[] addArgs = z.a(z.c(-4952148028563320067L, key).get(this));
			Method addMethod = z.d(-4937617070262536246L, key);
			try {
				addMethod.invoke(list, addArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The member is read again for the values call instead of reusing children.
			Object currentChildren = z.c(-4951396519873874619L, key).get(this);
			Object[] valuesArgs = z.d();
			Method valuesMethod = z.d(-5141663588859300462L, key);
			Object values;
			try {
				values = valuesMethod.invoke(currentChildren, valuesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] addAllArgs = z.a(values);
			Method addAllMethod = z.d(-4952228905611569504L, key);
			try {
				addAllMethod.invoke(list, addAllArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			if (key >= 0L && list == null) {
				Object[] errorArgs = z.a(6);
				Method errorMethod = z.d(-4951464244764686998L, key);
				try {
					errorMethod.invoke(null, errorArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return list;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Re-routes for the current session. It fetches the session through a reflective call on this
	 * and does nothing when guards or the session is null. Otherwise it routes a scope computed
	 * from that session, using routeKey and a fixed target.
	 */
	@Override
	public void b(long key) {
		try {
			long sessionKey = key ^ 0x3f6b0fb7dedbL;
			int sessionKeyHigh = (int) (sessionKey >>> 32);
			int sessionKeyMiddle = (int) (sessionKey << 32 >>> 48);
			int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
			long routeKey = key ^ 0x8b6537a54a2L;
			com.intellij.ide.P.q[] guards = t.L();
			Object[] sessionArgs = z.a(sessionKeyHigh, sessionKeyMiddle, (char) sessionKeyLow,
					z.c(-5350869368804948108L, key).get(null));
			Method sessionMethod = z.d(-5306135987403567002L, key);
			Object sessionValue;
			try {
				sessionValue = sessionMethod.invoke(this, sessionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			com.intellij.ide.P.b session = (com.intellij.ide.P.b) sessionValue;
			if (guards == null) {
				return;
			}
			if (session == null) {
				return;
			}
			Object routeTarget = z.c(-5366906927649370562L, key).get(null);
			Object[] scopeArgs = z.a(session);
			Method scopeMethod = z.d(-5357433650757223326L, key);
			Object scope;
			try {
				scope = scopeMethod.invoke(this, scopeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] routeArgs = z.a(routeKey, routeTarget, scope);
			Method routeMethod = z.d(-5296002926830070809L, key);
			try {
				routeMethod.invoke(this, routeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Connects an f servant once. With guards non-null and a non-negative key, it returns early in
	 * any of these cases: the flag read at entry is true, the servant is not an f, its type is not
	 * the fixed V value, the static match test fails, the scope's skip answer is true, or the
	 * children check answers false.
	 */
	private void handle(long key, s servant) {
		try {
			long typeKey = key ^ 0x5b24935fba99L;
			int typeKeyHigh = (int) (typeKey >>> 32);
			int typeKeyMiddle = (int) (typeKey << 32 >>> 48);
			int typeKeyLow = (int) (typeKey << 48 >>> 48);
			long matchKey = key ^ 0x2992a24311bbL;
			long skipKey = key ^ 0x117c63f8304cL;
			long childrenKey = key ^ 0x5ec1758e8ad2L;
			long connectKey = key ^ 0x726179288283L;
			com.intellij.ide.P.q[] guards = t.L();
			s target;
			selection:
			{
				boolean flag;
				evaluation:
				{
					flag = z.c(-3321141754378187583L, key).getBoolean(this);
					if (guards == null) {
						break evaluation;
					}
					if (flag) {
						return;
					}
					target = servant;
					if (guards == null) {
						break selection;
					}
					flag = target instanceof f;
				}
				if (!flag) {
					return;
				}
				target = servant;
			}
			f connectable = (f) target;
			Object value;
			resolution:
			{
				Object[] typeArgs = z.a(typeKeyHigh, typeKeyMiddle, (char) typeKeyLow,
						z.c(-3331543584078327472L, key).get(null));
				Method typeMethod = z.d(-3327152291920032318L, key);
				Object type;
				try {
					type = typeMethod.invoke(servant, typeArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// Identity comparison against a fixed V value read through z.c; any other type
				// leaves the servant unconnected.
				if (type != (V) z.c(-3332411567274447327L, key).get(null)) {
					return;
				}
				value = connectable;
				if (guards == null) {
					break resolution;
				}
				// The static match call receives (matchKey, connectable), the same parameter shape
				// as isMatch.
				Object[] matchArgs = z.a(matchKey, value);
				Method matchMethod = z.d(-3320357382940614418L, key);
				boolean matches;
				try {
					matches = (Boolean) matchMethod.invoke(null, matchArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!matches) {
					return;
				}
				Object[] scopeArgs = z.a(typeKeyHigh, typeKeyMiddle, (char) typeKeyLow,
						z.c(-3331664195688137669L, key).get(null));
				Method scopeMethod = z.d(-3327152291920032318L, key);
				try {
					value = scopeMethod.invoke(servant, scopeArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			I scope = (I) value;
			Object state;
			com.intellij.ide.P.q[] guardsCopy;
			connection:
			{
				check:
				{
					state = scope;
					guardsCopy = guards;
					if (key >= 0L) {
						if (guardsCopy != null) {
							Object[] skipArgs = z.a(skipKey);
							Method skipMethod = z.d(-3332649151166420658L, key);
							boolean skip;
							try {
								skip = (Boolean) skipMethod.invoke(state, skipArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							if (skip) {
								return;
							}
							Object[] childrenArgs = z.a(childrenKey);
							Method childrenMethod = z.d(-3330592290385474115L, key);
							try {
								state = childrenMethod.invoke(scope, childrenArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						if (key < 0L) {
							break check;
						}
						guardsCopy = guards;
					}
					if (guardsCopy != null) {
						// A null children result skips the readiness test and goes straight to
						// connect.
						if (state == null) {
							break connection;
						}
						Object[] childrenArgs = z.a(childrenKey);
						Method childrenMethod = z.d(-3330592290385474115L, key);
						try {
							state = childrenMethod.invoke(scope, childrenArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					List children = (List) state;
					Object[] listCheckArgs = z.d();
					Method listCheckMethod = z.d(-3256402517722083032L, key);
					try {
						state = listCheckMethod.invoke(children, listCheckArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				boolean ready = (Boolean) state;
				if (!ready) {
					return;
				}
			}
			Object[] connectArgs = z.a(connectKey);
			Method connectMethod = z.d(-3319848640097115581L, key);
			try {
				connectMethod.invoke(connectable, connectArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Uses the same z.c lookup as the read at entry, so with guards non-null, later calls
			// return before doing any work. If connect throws, the flag stays false and a later
			// call tries again.
			z.c(-3321141754378187583L, key).setBoolean(this, true);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Decides whether a q candidate qualifies. With guards non-null and a positive key, it
	 * requires a non-null scope from the candidate and a false skip answer. It also requires a
	 * mode that is the very object read through z.c as a T value.
	 */
	private static boolean isMatch(@NotNull long key, @NotNull q candidate) {
		try {
			long scopeKey = key ^ 0x72b6311cab22L;
			int scopeKeyHigh = (int) (scopeKey >>> 32);
			int scopeKeyMiddle = (int) (scopeKey << 32 >>> 48);
			int scopeKeyLow = (int) (scopeKey << 48 >>> 48);
			long skipKey = key ^ 0x38eec1bb21f7L;
			long modeKey = key ^ 0x7753d7cd9b69L;
			com.intellij.ide.P.q[] guards = t.L();
			Object value = candidate;
			if (guards != null) {
				// A null candidate goes to a reflective error call with code 7.
				if (value == null) {
					Object[] errorArgs = z.a(7);
					Method errorMethod = z.d(-4588642878494228877L, key);
					try {
						errorMethod.invoke(null, errorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] scopeArgs = z.a(scopeKeyHigh, scopeKeyMiddle, (char) scopeKeyLow,
						z.c(-4589335050897933885L, key).get(null));
				Method scopeMethod = z.d(-4582204757514789767L, key);
				try {
					value = scopeMethod.invoke(candidate, scopeArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			I scope = (I) value;
			Object current = scope;
			Object expected = guards;
			if (key >= 0L) {
				if (expected != null) {
					if (current == null) {
						return false;
					}
					current = scope;
				}
				expected = guards;
			}
			if (key > 0L) {
				if (expected != null) {
					Object[] skipArgs = z.a(skipKey);
					Method skipMethod = z.d(-4577024104716764939L, key);
					boolean skip;
					try {
						skip = (Boolean) skipMethod.invoke(current, skipArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (skip) {
						return false;
					}
					Object[] modeArgs = z.a(modeKey);
					Method modeMethod = z.d(-4576657330755052538L, key);
					try {
						current = modeMethod.invoke(scope, modeArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				expected = z.c(-4365611215687535859L, key).get(null);
			}
			// The result is reference equality, so an equal but distinct object does not match.
			return current == (com.intellij.ide.P.y.T) expected;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Collects servants into a LinkedHashMap by type: F first, then f, then P. Each is located
	 * with a call that has findFirst's parameter shape and is stored under its own fixed key read
	 * through z.c. Iteration order follows that sequence for the types actually stored.
	 */
	private Map groupByType(@NotNull long key, @NotNull List handlerFactories) {
		try {
			long findKey = key ^ 0x60bc0ae5fe43L;
			int findKeyHigh = (int) (findKey >>> 32);
			int findKeyMiddle = (int) (findKey << 32 >>> 48);
			int findKeyLow = (int) (findKey << 48 >>> 48);
			// A null list goes to a reflective error call with code 8 before the map is created.
			if (handlerFactories == null) {
				Object[] errorArgs = z.a(8);
				Method errorMethod = z.d(2412954693606268766L, key);
				try {
					errorMethod.invoke(null, errorArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			LinkedHashMap map = new LinkedHashMap<>();
			Object[] firstFindArgs = z.a(findKeyHigh, findKeyMiddle, (char) findKeyLow, handlerFactories, F.class);
			Method firstFindMethod = z.d(2413730177731365095L, key);
			Object firstMatch;
			try {
				firstMatch = firstFindMethod.invoke(this, firstFindArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The map changes only if the found result's method runs this Consumer. When it does
			// not, no servant is stored for that type.
			Object[] firstPutArgs = z.a((Consumer<s>) servant -> {
				try {
					long lambdaKey = 85051802247684L;
					Object[] putArgs = z.a(z.c(-2063016976926760691L, lambdaKey).get(null), servant);
					Method putMethod = z.d(-2045971086376640108L, lambdaKey);
					try {
						putMethod.invoke(map, putArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			});
			Method firstIfPresentMethod = z.d(2493415654398763153L, key);
			try {
				firstIfPresentMethod.invoke(firstMatch, firstPutArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] secondFindArgs = z.a(findKeyHigh, findKeyMiddle, (char) findKeyLow, handlerFactories, f.class);
			Method secondFindMethod = z.d(2413730177731365095L, key);
			Object secondMatch;
			try {
				secondMatch = secondFindMethod.invoke(this, secondFindArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] secondPutArgs = z.a((Consumer<s>) servant -> {
				try {
					long lambdaKey = 27479354065195L;
					Object[] putArgs = z.a(z.c(4643264887030777254L, lambdaKey).get(null), servant);
					Method putMethod = z.d(4662375186695865019L, lambdaKey);
					try {
						putMethod.invoke(map, putArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			});
			Method secondIfPresentMethod = z.d(2493415654398763153L, key);
			try {
				secondIfPresentMethod.invoke(secondMatch, secondPutArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] thirdFindArgs = z.a(findKeyHigh, findKeyMiddle, (char) findKeyLow, handlerFactories, P.class);
			Method thirdFindMethod = z.d(2413730177731365095L, key);
			Object thirdMatch;
			try {
				thirdMatch = thirdFindMethod.invoke(this, thirdFindArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] thirdPutArgs = z.a((Consumer<s>) servant -> {
				try {
					long lambdaKey = 114754143529421L;
					Object[] putArgs = z.a(z.c(2924538018224273151L, lambdaKey).get(null), servant);
					Method putMethod = z.d(2905495931582360157L, lambdaKey);
					try {
						putMethod.invoke(map, putArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrowUnchecked(thrown);
				}
			});
			Method thirdIfPresentMethod = z.d(2493415654398763153L, key);
			try {
				thirdIfPresentMethod.invoke(thirdMatch, thirdPutArgs);
				// Returns the same LinkedHashMap the lambdas wrote into, not a copy.
				return map;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Joins the split key and finds the first list element whose runtime class is the given type
	 * or a subtype. It returns the Optional produced by a static reflective call on that element,
	 * which is null when nothing matches.
	 */
	private Optional findFirst(int keyHigh, int keyMiddle, char keyLow, List handlerFactories, Class type) {
		try {
			// For example, keyHigh 0x1234, keyMiddle 0x5678 and keyLow 0x9ABC give
			// 0x1234_0000_0000 | 0x5678_0000 | 0x9ABC = 0x1234_5678_9ABC. The << 48 >>> 32 and <<
			// 48 >>> 48 shifts keep only the low 16 bits of the middle and low parts.
			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			// isAssignableFrom(getClass()) also accepts subclasses of type. If the search reaches
			// a null element, getClass() throws NullPointerException.
			Object[] args = z.a((s) ContainerUtil.find(handlerFactories,
					element -> type.isAssignableFrom(((s) element).getClass())));
			Method wrapMethod = z.d(-2538141036654134253L, key);
			try {
				return (Optional) wrapMethod.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Formats a message for an error code and always throws. Code 6 gives an IllegalStateException
	 * and every other code an IllegalArgumentException. With guards non-null, the argument array
	 * has two slots for code 6 and three for any other code.
	 */
	private static void reportError(int errorCode) {
		long key = 101968272461155L;
		com.intellij.ide.P.q[] guards = t.L();
		String format;
		// Code 6 has its own format string; all other codes share one.
		switch (errorCode) {
			case 6:
				format = decode(-1453959510 - -(char) -5601, -1453828440 + -(char) -7491, (int) key);
				break;
			default:
				format = decode(-1453959510 - -(char) -5604, 1453959510 - (char) -10244, (int) key);
				break;
		}
		int size = errorCode;
		if (guards != null) {
			switch (errorCode) {
				case 6:
					size = 2;
					break;
				default:
					size = 3;
					break;
			}
		}
		Object[] args = new Object[size];
		if (guards != null) {
			// The first argument is chosen by group. Codes 0 and 4 reach default, 1 and 5 share
			// one string, 2, 3 and 8 share another, and 6 and 7 each have their own. With guards
			// non-null, every branch breaks before falling through.
			switch (errorCode) {
				default:
					args[0] = decode(-1453959510 - -(char) -5602, 1453959510 - (char) -17519, (int) key);
					if (guards != null) {
						break;
					}
					// fall through
				case 1:
				case 5:
					args[0] = decode(-1453959510 - -(char) -5599, 1453959510 - (char) -8072, (int) key);
					if (guards != null) {
						break;
					}
					// fall through
				case 2:
				case 3:
				case 8:
					args[0] = decode(-1453959510 - -(char) -5600, -1453959510 - -(char) -14843, (int) key);
					if (guards != null) {
						break;
					}
					// fall through
				case 6:
					args[0] = decode(-1453959510 - -(char) -5597, -1453959510 - -(char) -21441, (int) key);
					if (guards != null) {
						break;
					}
					// fall through
				case 7:
					args[0] = decode(-1453959510 - -(char) -5598, 1453828440 + (char) -10496, (int) key);
					break;
			}
		}
		// Every code except 6 gets the same second argument.
		switch (errorCode) {
			default:
				args[1] = decode(-1453959510 - -(char) -5595, 1453959510 - (char) -15756, (int) key);
				if (guards != null) {
					break;
				}
				// fall through
			case 6:
				args[1] = decode(-1453959510 - -(char) -5596, 1453959510 - (char) -16202, (int) key);
				break;
		}
		// The third argument is chosen by group: default covers 0, 1 and 2, then come 3, then 4
		// and 5 together, then 7, then 8. Code 6 writes nothing here because its array has only
		// two slots.
		switch (errorCode) {
			default:
				args[2] = decode(-1453959510 - -(char) -5593, 1453959510 - (char) -3731, (int) key);
				if (guards != null) {
					break;
				}
				// fall through
			case 3:
				args[2] = decode(-1453959510 - -(char) -5594, 1453959510 - (char) -12181, (int) key);
				if (guards != null) {
					break;
				}
				// fall through
			case 4:
			case 5:
				args[2] = decode(-1453959510 - -(char) -5591, -1453959510 - -(char) -18307, (int) key);
				if (guards != null) {
					break;
				}
				// fall through
			case 6:
				if (guards != null) {
					break;
				}
				// fall through
			case 7:
				args[2] = decode(-1453959510 - -(char) -5592, 1453828440 + (char) -1231, (int) key);
				if (guards != null) {
					break;
				}
				// fall through
			case 8:
				args[2] = decode(-1453959510 - -(char) -5589, 1453959510 - (char) -1175, (int) key);
				break;
		}
		String message = String.format(format, args);
		RuntimeException exception;
		switch (errorCode) {
			case 6:
				exception = new IllegalStateException(message);
				break;
			default:
				exception = new IllegalArgumentException(message);
				break;
		}
		throw exception;
	}

	// Decrypts the table entry selected by the arguments and caches the result.
	private static String decode(int id, int seed, int salt) {
		// The index is the low 16 bits of id ^ salt ^ a constant, and it must fall inside the
		// 21-entry tables or the array access throws. Once a slot is cached, later calls with the
		// same index return it whatever seed they pass.
		int index = (id ^ salt ^ 0xffffcda2) & 0xffff;
		if (decryptedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int offset;
			// The low byte of the first stored character selects an offset from this 256-way
			// mapping. Values 0 to 254 are listed, and 255 goes to default.
			switch (chars[0] & 0xff) {
			case 0:
				offset = 50;
				break;
			case 1:
				offset = 180;
				break;
			case 2:
				offset = 203;
				break;
			case 3:
				offset = 214;
				break;
			case 4:
				offset = 26;
				break;
			case 5:
				offset = 240;
				break;
			case 6:
				offset = 64;
				break;
			case 7:
				offset = 25;
				break;
			case 8:
				offset = 200;
				break;
			case 9:
				offset = 29;
				break;
			case 10:
				offset = 88;
				break;
			case 11:
				offset = 224;
				break;
			case 12:
				offset = 84;
				break;
			case 13:
				offset = 86;
				break;
			case 14:
				offset = 173;
				break;
			case 15:
				offset = 82;
				break;
			case 16:
				offset = 68;
				break;
			case 17:
				offset = 57;
				break;
			case 18:
				offset = 67;
				break;
			case 19:
				offset = 147;
				break;
			case 20:
				offset = 23;
				break;
			case 21:
				offset = 63;
				break;
			case 22:
				offset = 106;
				break;
			case 23:
				offset = 80;
				break;
			case 24:
				offset = 16;
				break;
			case 25:
				offset = 132;
				break;
			case 26:
				offset = 176;
				break;
			case 27:
				offset = 206;
				break;
			case 28:
				offset = 31;
				break;
			case 29:
				offset = 19;
				break;
			case 30:
				offset = 37;
				break;
			case 31:
				offset = 231;
				break;
			case 32:
				offset = 124;
				break;
			case 33:
				offset = 22;
				break;
			case 34:
				offset = 55;
				break;
			case 35:
				offset = 159;
				break;
			case 36:
				offset = 207;
				break;
			case 37:
				offset = 136;
				break;
			case 38:
				offset = 193;
				break;
			case 39:
				offset = 213;
				break;
			case 40:
				offset = 225;
				break;
			case 41:
				offset = 90;
				break;
			case 42:
				offset = 244;
				break;
			case 43:
				offset = 184;
				break;
			case 44:
				offset = 195;
				break;
			case 45:
				offset = 102;
				break;
			case 46:
				offset = 137;
				break;
			case 47:
				offset = 98;
				break;
			case 48:
				offset = 182;
				break;
			case 49:
				offset = 229;
				break;
			case 50:
				offset = 198;
				break;
			case 51:
				offset = 222;
				break;
			case 52:
				offset = 189;
				break;
			case 53:
				offset = 3;
				break;
			case 54:
				offset = 104;
				break;
			case 55:
				offset = 58;
				break;
			case 56:
				offset = 243;
				break;
			case 57:
				offset = 192;
				break;
			case 58:
				offset = 190;
				break;
			case 59:
				offset = 7;
				break;
			case 60:
				offset = 101;
				break;
			case 61:
				offset = 188;
				break;
			case 62:
				offset = 255;
				break;
			case 63:
				offset = 75;
				break;
			case 64:
				offset = 117;
				break;
			case 65:
				offset = 211;
				break;
			case 66:
				offset = 116;
				break;
			case 67:
				offset = 123;
				break;
			case 68:
				offset = 46;
				break;
			case 69:
				offset = 246;
				break;
			case 70:
				offset = 138;
				break;
			case 71:
				offset = 114;
				break;
			case 72:
				offset = 166;
				break;
			case 73:
				offset = 169;
				break;
			case 74:
				offset = 141;
				break;
			case 75:
				offset = 215;
				break;
			case 76:
				offset = 99;
				break;
			case 77:
				offset = 113;
				break;
			case 78:
				offset = 148;
				break;
			case 79:
				offset = 238;
				break;
			case 80:
				offset = 199;
				break;
			case 81:
				offset = 144;
				break;
			case 82:
				offset = 165;
				break;
			case 83:
				offset = 97;
				break;
			case 84:
				offset = 115;
				break;
			case 85:
				offset = 233;
				break;
			case 86:
				offset = 127;
				break;
			case 87:
				offset = 9;
				break;
			case 88:
				offset = 194;
				break;
			case 89:
				offset = 204;
				break;
			case 90:
				offset = 66;
				break;
			case 91:
				offset = 239;
				break;
			case 92:
				offset = 161;
				break;
			case 93:
				offset = 119;
				break;
			case 94:
				offset = 18;
				break;
			case 95:
				offset = 245;
				break;
			case 96:
				offset = 241;
				break;
			case 97:
				offset = 40;
				break;
			case 98:
				offset = 28;
				break;
			case 99:
				offset = 126;
				break;
			case 100:
				offset = 5;
				break;
			case 101:
				offset = 181;
				break;
			case 102:
				offset = 156;
				break;
			case 103:
				offset = 112;
				break;
			case 104:
				offset = 96;
				break;
			case 105:
				offset = 228;
				break;
			case 106:
				offset = 178;
				break;
			case 107:
				offset = 62;
				break;
			case 108:
				offset = 252;
				break;
			case 109:
				offset = 171;
				break;
			case 110:
				offset = 30;
				break;
			case 111:
				offset = 100;
				break;
			case 112:
				offset = 1;
				break;
			case 113:
				offset = 253;
				break;
			case 114:
				offset = 20;
				break;
			case 115:
				offset = 128;
				break;
			case 116:
				offset = 59;
				break;
			case 117:
				offset = 135;
				break;
			case 118:
				offset = 77;
				break;
			case 119:
				offset = 201;
				break;
			case 120:
				offset = 42;
				break;
			case 121:
				offset = 52;
				break;
			case 122:
				offset = 186;
				break;
			case 123:
				offset = 39;
				break;
			case 124:
				offset = 230;
				break;
			case 125:
				offset = 15;
				break;
			case 126:
				offset = 234;
				break;
			case 127:
				offset = 154;
				break;
			case 128:
				offset = 120;
				break;
			case 129:
				offset = 91;
				break;
			case 130:
				offset = 27;
				break;
			case 131:
				offset = 47;
				break;
			case 132:
				offset = 242;
				break;
			case 133:
				offset = 140;
				break;
			case 134:
				offset = 108;
				break;
			case 135:
				offset = 83;
				break;
			case 136:
				offset = 143;
				break;
			case 137:
				offset = 210;
				break;
			case 138:
				offset = 177;
				break;
			case 139:
				offset = 160;
				break;
			case 140:
				offset = 14;
				break;
			case 141:
				offset = 85;
				break;
			case 142:
				offset = 139;
				break;
			case 143:
				offset = 208;
				break;
			case 144:
				offset = 151;
				break;
			case 145:
				offset = 209;
				break;
			case 146:
				offset = 196;
				break;
			case 147:
				offset = 12;
				break;
			case 148:
				offset = 150;
				break;
			case 149:
				offset = 146;
				break;
			case 150:
				offset = 216;
				break;
			case 151:
				offset = 223;
				break;
			case 152:
				offset = 149;
				break;
			case 153:
				offset = 125;
				break;
			case 154:
				offset = 89;
				break;
			case 155:
				offset = 254;
				break;
			case 156:
				offset = 168;
				break;
			case 157:
				offset = 236;
				break;
			case 158:
				offset = 35;
				break;
			case 159:
				offset = 17;
				break;
			case 160:
				offset = 167;
				break;
			case 161:
				offset = 202;
				break;
			case 162:
				offset = 56;
				break;
			case 163:
				offset = 65;
				break;
			case 164:
				offset = 53;
				break;
			case 165:
				offset = 155;
				break;
			case 166:
				offset = 73;
				break;
			case 167:
				offset = 6;
				break;
			case 168:
				offset = 235;
				break;
			case 169:
				offset = 87;
				break;
			case 170:
				offset = 118;
				break;
			case 171:
				offset = 172;
				break;
			case 172:
				offset = 74;
				break;
			case 173:
				offset = 49;
				break;
			case 174:
				offset = 43;
				break;
			case 175:
				offset = 249;
				break;
			case 176:
				offset = 103;
				break;
			case 177:
				offset = 218;
				break;
			case 178:
				offset = 134;
				break;
			case 179:
				offset = 164;
				break;
			case 180:
				offset = 24;
				break;
			case 181:
				offset = 205;
				break;
			case 182:
				offset = 71;
				break;
			case 183:
				offset = 251;
				break;
			case 184:
				offset = 2;
				break;
			case 185:
				offset = 250;
				break;
			case 186:
				offset = 109;
				break;
			case 187:
				offset = 94;
				break;
			case 188:
				offset = 237;
				break;
			case 189:
				offset = 131;
				break;
			case 190:
				offset = 121;
				break;
			case 191:
				offset = 142;
				break;
			case 192:
				offset = 0;
				break;
			case 193:
				offset = 111;
				break;
			case 194:
				offset = 33;
				break;
			case 195:
				offset = 95;
				break;
			case 196:
				offset = 170;
				break;
			case 197:
				offset = 69;
				break;
			case 198:
				offset = 122;
				break;
			case 199:
				offset = 157;
				break;
			case 200:
				offset = 44;
				break;
			case 201:
				offset = 152;
				break;
			case 202:
				offset = 72;
				break;
			case 203:
				offset = 38;
				break;
			case 204:
				offset = 61;
				break;
			case 205:
				offset = 226;
				break;
			case 206:
				offset = 220;
				break;
			case 207:
				offset = 174;
				break;
			case 208:
				offset = 60;
				break;
			case 209:
				offset = 219;
				break;
			case 210:
				offset = 36;
				break;
			case 211:
				offset = 48;
				break;
			case 212:
				offset = 13;
				break;
			case 213:
				offset = 191;
				break;
			case 214:
				offset = 247;
				break;
			case 215:
				offset = 34;
				break;
			case 216:
				offset = 129;
				break;
			case 217:
				offset = 11;
				break;
			case 218:
				offset = 133;
				break;
			case 219:
				offset = 179;
				break;
			case 220:
				offset = 78;
				break;
			case 221:
				offset = 79;
				break;
			case 222:
				offset = 8;
				break;
			case 223:
				offset = 93;
				break;
			case 224:
				offset = 232;
				break;
			case 225:
				offset = 163;
				break;
			case 226:
				offset = 187;
				break;
			case 227:
				offset = 248;
				break;
			case 228:
				offset = 76;
				break;
			case 229:
				offset = 4;
				break;
			case 230:
				offset = 221;
				break;
			case 231:
				offset = 21;
				break;
			case 232:
				offset = 185;
				break;
			case 233:
				offset = 110;
				break;
			case 234:
				offset = 51;
				break;
			case 235:
				offset = 227;
				break;
			case 236:
				offset = 81;
				break;
			case 237:
				offset = 162;
				break;
			case 238:
				offset = 92;
				break;
			case 239:
				offset = 32;
				break;
			case 240:
				offset = 197;
				break;
			case 241:
				offset = 105;
				break;
			case 242:
				offset = 45;
				break;
			case 243:
				offset = 175;
				break;
			case 244:
				offset = 41;
				break;
			case 245:
				offset = 183;
				break;
			case 246:
				offset = 145;
				break;
			case 247:
				offset = 153;
				break;
			case 248:
				offset = 107;
				break;
			case 249:
				offset = 217;
				break;
			case 250:
				offset = 10;
				break;
			case 251:
				offset = 130;
				break;
			case 252:
				offset = 70;
				break;
			case 253:
				offset = 54;
				break;
			case 254:
				offset = 158;
				break;
			default:
				offset = 212;
				break;
			}
			// Both starting keys come from mix = seed ^ salt: evenKey from its low byte and oddKey
			// from its second byte, each minus the offset and wrapped into 0..255. For mix 0x1234
			// and offset 50, evenKey = 0x34 - 50 = 2, and oddKey = 0x12 - 50 = -32, which wraps to
			// 224.
			int mix = seed ^ salt;
			int evenKey = (mix & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mix & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate rolling keys. After each character, its key is
			// rotated right by 3 within 8 bits and XOR-ed with the output character, so each
			// output depends on every earlier one of the same parity. From evenKey 2 the rotation
			// gives 64, and the next even key is 64 ^ that character.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Stored interned, so every later call with this index returns the same String
			// instance.
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Callers write throw rethrowUnchecked(t). T is inferred as RuntimeException and the cast
		// is erased, so the original throwable, checked or not, propagates as it is. The return
		// type only lets the caller's throw statement end that path for the compiler.
		throw (T) thrown;
	}

}
