public final class WinScreen extends BaseTask {
	private static boolean ready = false;
	/**
	 * Shared between instances: ready marks map 110 as reached, paused marks map 160 as reached.
	 */
	private static boolean paused = false;
	private long lastShotTime;
	private long lastEventTime;
	private long lastStartTime;
	private long lastMoveTime;
	private long lastRetryTime = 0;

	public final void update() {
		if (isDead()) {
			if (GameState.currentMapId != 160) {
				revive(true);
				return;
			}

		} else {
			if (!ready && !paused) {
				if (GameState.currentMapId == 110) {
					ready = true;
					paused = false;
					lastEventTime = System.currentTimeMillis();
				} else if (GameState.currentMapId == Constants.ARENA_MAP && GameState.zoneId == Constants.ARENA_ZONE) {
					Char friendChar = World.findChar(0);

					// Challenges are sent only while standing exactly on the first character's
					// position; otherwise the camera scrolls there first.
					if (Char.getInstance().posX == friendChar.posX && Char.getInstance().posY == friendChar.posY) {
						for (int i = 0; i < World.chars.size(); i++) {
							String[] friendNames = TrigTables.split(Constants.NAMES_LIST, ",", 0);

							for (int j = 0; j < friendNames.length; j++) {
								Char c = (Char) World.chars.elementAt(i);

								if (friendNames[j].equals(c.label)) {
									// One timestamp covers every listed name, so at most one
									// challenge goes out per 5 s.
									if (System.currentTimeMillis() - lastShotTime >= 5000) {
										World.talkToNpc(0);
										World.selectNpcMenu(0, 3, 0);
										ActionSender.getSender().sendMessage((short) 11211, friendNames[j]);
										Game.refresh();
										lastShotTime = System.currentTimeMillis();
									}
								}
							}
						}
					} else {
						Char.scrollCamera(friendChar.posX, friendChar.posY);
						BaseTask.waitFor(1000);
					}

				} else {
					if (GameState.currentMapId != 160 && GameState.currentMapId != 129
							&& GameState.currentMapId != 149) {
						moveTo(Constants.ARENA_MAP, Constants.ARENA_ZONE, -1, -1);
					} else {
						BaseTask.waitFor(1000);
						BaseTask.finish();
					}
					return;
				}
			} else if (ready && !paused) {
				if (GameState.currentMapId == 160) {
					ready = true;
					paused = true;

					lastStartTime = System.currentTimeMillis();
				} else if (GameState.currentMapId == 110) {
					Char friendChar = World.findChar(0);

					if (Char.getInstance().posX == friendChar.posX && Char.getInstance().posY == friendChar.posY) {
						if (System.currentTimeMillis() - this.lastRetryTime >= 3000) {
							World.talkToNpc(0);
							World.selectNpcMenu(0, 1, 0);
							ActionSender.getSender().sendMessage((short) 11212, "1000");
							Game.refresh();
							BaseTask.waitFor(3000);
							this.lastRetryTime = System.currentTimeMillis();
						}
					} else {
						Char.scrollCamera(friendChar.posX, friendChar.posY);
						BaseTask.waitFor(1000);
						this.lastRetryTime = System.currentTimeMillis();
					}

				} else {
					// More than 30 s after reaching map 110 without moving on, both flags clear
					// and the step restarts.
					long elapsed = System.currentTimeMillis() - lastEventTime;
					if (elapsed > 30000) {
						ready = false;
						paused = false;
					}
				}
			} else if (ready && paused) {
				if (GameState.currentMapId != 160) {
					ready = false;
					paused = false;
					lastStartTime = System.currentTimeMillis();
					BaseTask.waitFor(2000);
				} else {
					long elapsed = System.currentTimeMillis() - lastStartTime;
					// Attacks begin only 59 s after entering map 160.
					if (elapsed >= 59000) {
						{
							// the last listed character found in the world is the target
							Char target = null;
							for (int i = 0; i < World.chars.size(); i++) {
								String[] friendNames = TrigTables.split(Constants.NAMES_LIST, ",", 0);

								for (int j = 0; j < friendNames.length; j++) {
									Char c = (Char) World.chars.elementAt(i);

									if (c.label.equals(friendNames[j])) {
										target = c;
										break;
									}
								}
							}

							if (target == null) {
								// In seconds, e.g. limit 180, started 200 s ago gives -20, so the
								// round is abandoned.
								int now = (int) (System.currentTimeMillis() / 1000);
								int timeLeft = World.getMatchState().timeLimit - (now - World.getMatchState().startSecond);
								if (timeLeft <= 0) {
									ready = false;
									paused = false;
									lastStartTime = System.currentTimeMillis();
									BaseTask.waitFor(2000);
								}
								return;
							}

							if (selectedSkill != null && target.hp > 0) {
								TimedEffect skill = selectedSkill;
								Char me = Char.getInstance();

								// Kind 2 is cast on self and needs no target.
								if (skill.template.kind == 2) {
									ActionSender.getSender().selectSkill(skill.template.skillId);
									ActionSender.getSender().castOnSelf();
								} else {
									// only kinds 1 and 3 need to walk up to the target
									boolean inRange = (skill.template.kind != 1 && skill.template.kind != 3)
											|| (TrigTables.abs(me.posX - target.posX) <= skill.rangeY + 30 && TrigTables
													.abs(me.posY - target.posY) <= skill.rangeX + 30);
									// Walking is throttled to once per 1.5 s, while the attack
									// below is still sent every update.
									if (!inRange && (System.currentTimeMillis() - lastMoveTime) > 1500) {
										walkToChar(target);
										lastMoveTime = System.currentTimeMillis();
									}

									// Both lists are emptied so the attack hits only the chosen
									// target.
									BaseTask.targets.removeAllElements();
									BaseTask.charTargets.removeAllElements();
									BaseTask.charTargets.addElement(target);

									ActionSender.getSender().selectSkill(skill.template.skillId);
									ActionSender.getSender().sendAttack(BaseTask.targets, BaseTask.charTargets, 2);
								}

								// The cast animation restarts only after duration plus 50 ms has
								// passed.
								if (System.currentTimeMillis() - skill.startTime >= skill.duration + 50) {
									skill.startTime = System.currentTimeMillis();
									skill.flashing = true;

									if (BattleState.paused == false) {
										me.playCastAnimation(World.sprites[skill.template.skillId], 0);
									}
								}

								lastActionTime = System.currentTimeMillis();
							}
						}
					}
				}
			}
		}
	}

	public final void reset() {
		super.reset();
		ready = false;
		paused = false;

	}

	public final String toString() {
		return "Lôi win";
	}
}
