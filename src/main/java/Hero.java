public final class Hero extends BaseTask {
	public Hero() {
		super.reset();
		homeZone = GameState.zoneId;
	}

	private static void approach(Char target) {
		if (target != null) {
			Char me = Char.getInstance();
			Char.scrollCamera(target.posX, target.posY);
			me.friendTarget = target;
			Delay.sleep(100L);
		}
	}
	
	public final String toString() {
		return "Dẫn trẻ";
	}

	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isAtLeast(int n, int m) {
		return n >= m;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	private static boolean notEqual(int a, int b) {
		return a != b;
	}

	private static boolean isGreater(int n, int m) {
		return n > m;
	}

	private static boolean isAtMost(int n, int m) {
		return n <= m;
	}

	private static boolean equal(int a, int b) {
		return a == b;
	}

	private static boolean isPositive(int n) {
		return n > 0;
	}

	private static boolean isLess(int n, int m) {
		return n < m;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNonPositive(int n) {
		return n <= 0;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static int compareLong(long a, long b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	protected final void update() {
		if (isNonPositive(Char.getInstance().hp)) {
			BaseTask.revive(constants[0] != 0);
			return;
		}

		if (equal(GameState.currentMapId, constants[1])) {

			Char player;
			if (!equal((player = Char.getInstance()).taskId, constants[2])
					|| isAtLeast(player.quest.mode, player.quest.steps.length
							- constants[0])) {

				BattleState.stop();
				return;
			}

			if (isNull(player.partner)) {
				World.selectNpcMenu(constants[2], constants[3], constants[3]);
				Delay.sleep(2000L);
				return;
			}

			else if (isGreater(TrigTables.distance(player.posX, player.posY,
					player.partner.posX, player.partner.posY), constants[4])) {
				approach(player.partner);
			}

			Char self = Char.getInstance();
			SyncVector activeEffects = self.buffs;
			TimedEffect skill = selectedSkill;

			if (Char.useSkills) {
				for (int i = constants[3]; isLess(i, self.skills.size()); i++) {
					TimedEffect candidate;
					if (isNotNull((candidate = (TimedEffect) self.skills
							.elementAt(i)))
							&& isZero(candidate.isCoolingDown() ? 1 : 0)
							&& equal(candidate.template.kind, constants[5])) {

						if (equal(candidate.template.skillId, constants[6])
								&& !isLess(self.hp, self.maxHp
										* Char.hpThresholdPercent
										/ constants[7])) {
							continue;
						}

						// skip buffs whose effect is already running
						boolean alreadyActive = false;
						for (int j = constants[3]; j < activeEffects.size(); j++) {
							EffectSlot slot;
							if (!isNotNull(slot = (EffectSlot) activeEffects
									.elementAt(j))
									|| !equal(slot.template.id,
											candidate.template.effectId)) {
								continue;
							} else {
								alreadyActive = true;
								break;
							}
						}

						if (isZero(alreadyActive ? 1 : 0)) {
							skill = candidate;
							Delay.sleep(500L);
							break;
						}
					}
				}
			}

			useSkill: {
				if (equal(skill.template.kind, constants[5])) {
					ActionSender.getInstance().castOnSelf();
				} else {
					// look for a player near the partner first
					Char owner;
					Char found = null;
					if (isNotNull((owner = Char.getInstance()).partner)) {
						SyncVector chars = World.chars;
						for (int i = constants[3]; isLess(i,
								chars.size()); i++) {
							Char other;
							if (isNotNull(other = (Char) chars
									.elementAt(i))
									&& notEqual(other.state, constants[8])
									&& notEqual(other.state, constants[9])
									&& notEqual(other.state, constants[10])
									&& (!notEqual(other.actionType, constants[11])
											|| !notEqual(owner.actionType,
													constants[11])
											|| equal(other.actionType, constants[0])
											&& !notEqual(owner.actionType,
													constants[0])
											|| isNonNegative(owner.opponentId)
											&& !notEqual(owner.opponentId,
													other.id)
											|| isNonNegative(owner.secondOpponentId)
											&& equal(owner.secondOpponentId,
													other.id))
									&& isLess(TrigTables.distance(other.posX, other.posY,
											owner.partner.posX, owner.partner.posY),
											constants[4])) {
								found = other;
								break;
							}
						}
					}

					if (isNotNull(found)) {
						if (isLess(TrigTables.distance(found.posX, found.posY,
								self.partner.posX, self.partner.posY),
								constants[4])
								&& (!isAtMost(TrigTables.abs(self.posX - found.posX),
										skill.rangeX) || isGreater(TrigTables
										.abs(self.posY - found.posY),
										skill.rangeY))) {
							approach(found);
						}

						ActionSender.getInstance().selectSkill(skill.template.skillId);
						targets.removeAllElements();
						charTargets.removeAllElements();
						charTargets.addElement(found);
						ActionSender.getInstance().sendAttack(targets, charTargets, constants[5]);

					} else {
						// otherwise look for a monster near the partner
						Char seeker;
						ActorController mob = null;
						if (isNotNull((seeker = Char
								.getInstance()).partner)) {
							SyncVector mobs = World.mobs;
							int i = constants[3];
							while (isLess(i,
									mobs.size())) {
								ActorController actor;
								if (isNotNull(actor = (ActorController) mobs
										.elementAt(i))
										&& isPositive(actor.hp)
										&& isNonZero(actor.state)
										&& notEqual(actor.state, constants[0])
										&& isLess(TrigTables.distance(
												actor.posX,
												actor.posY, seeker.partner.posX,
												seeker.partner.posY),
												constants[4])) {
									mob = actor;
									break;
								}
								i++;
							}
						}

						if (!isNotNull(mob)) {
							break useSkill;
						}

						if (isLess(
								TrigTables.distance(mob.posX, mob.posY,
										self.partner.posX, self.partner.posY),
								constants[4])
								&& (!isAtMost(
										TrigTables.abs(self.posX - mob.posX),
										skill.rangeX) || isGreater(TrigTables
										.abs(self.posY - mob.posY),
										skill.rangeY))) {
							moveToActor(mob);
						}

						ActionSender.getInstance().selectSkill(skill.template.skillId);
						targets.removeAllElements();
						charTargets.removeAllElements();
						targets.addElement(mob);
						ActionSender.getInstance().sendAttack(targets, charTargets, constants[0]);
					}
				}

				if (isNonNegative(compareLong(System.currentTimeMillis()
						- skill.startTime, skill.duration))) {
					skill.startTime = System.currentTimeMillis();
					skill.flashing = constants[0] != 0;

					if (isZero(BattleState.paused ? 1
							: 0)) {
						self.playCastAnimation(
								World.sprites[skill.template.skillId],
								constants[3]);
					}

				}
			}

			if (isLess(Char.getInstance().mp, Char.getInstance().maxMp
					* Char.mpThresholdPercent / constants[7])
					&& Char.getInstance().useBagItem(constants[2])) {
			}

			if (isLess(Char.getInstance().hp, (Char.getInstance().maxHp)
					* Char.hpThresholdPercent / constants[7])) {
				int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
				boolean buffActive = false;

				for (int i = constants[3]; isLess(i, Char.getInstance().buffs.size()); ++i) {
					EffectSlot slot;
					if ((slot = (EffectSlot) Char.getInstance().buffs
							.elementAt(i)).template.kind == constants[12]
							&& isAtLeast(slot.durationSeconds - (nowSeconds - slot.startSecond), constants[5])) {
						buffActive = true;
						break;
					}
				}

				if (!buffActive) {
					Char.getInstance().useBagItem(constants[13]);
				}

				return;
			}

		} else {
			moveTo(constants[1], homeZone, constants[14], constants[14]);
		}

	}

	private static void initConstants() {
		constants = new int[15];
		constants[0] = 1;
		constants[1] = 33;
		constants[2] = 17;
		constants[3] = 0;
		constants[4] = 200;
		constants[5] = 2;
		constants[6] = 47;
		constants[7] = 100;
		constants[8] = 14;
		constants[9] = 5;
		constants[10] = 15;
		constants[11] = 3;
		constants[12] = 21;
		constants[13] = 16;
		constants[14] = -1;
	}
}
