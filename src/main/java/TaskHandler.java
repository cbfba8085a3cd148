/**
 * Drives a character through quest steps 9 to 16, one step per call, and hands lower task ids to
 * Quest. Each call to performTask reads the character's task id and quest mode and does one thing
 * before returning: it travels to a map, opens an NPC menu, or runs one batch of actions such as
 * using items, changing zone, picking up ground items, upgrading an item or attacking. Progress
 * depends on repeated calls, since the next call picks up from the new map, mode or zone. The
 * shared cursor field carries a zone index between calls in steps 11 and 14, and taskIndex picks a
 * column of the id tables used by step 9.
 */
public class TaskHandler extends Quest
{
	/**
	 * Resets the inherited quest state before storing taskIndex; index 0 makes step 9 stop with a
	 * message, and 1 to 6 select entries in the slot tables below.
	 */
	public TaskHandler(int taskIndex)
	{
		super.reset();
		this.taskIndex = taskIndex;
	}

	public boolean canPerform(Char chr)
	{
		// The task is available from level 20 onward.
		return chr.level >= 20;
	}

	/**
	 * state is the map travelled to in steps 13 and 15, and task is the NPC menu id used there;
	 * steps below 9 go to the superclass unchanged.
	 */
	public void performTask(Char chr, byte state, byte task)
	{
		if (chr.taskId < 9)
		{
			super.performTask(chr, state, task);
			return;
		}

		switch (chr.taskId)
		{
			case 9:
			{
				// Any class id other than 0 only visits map 28 and opens the menu; only class 0
				// continues into the path below that depends on taskIndex.
				if (chr.classInfo.id != 0)
				{
					if (GameState.currentMapId == 28)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(28, -1, -1, -1);
						return;
					}
				}
				if (taskIndex == 0)
				{
					World.showMessage("Hãy vào lớp!");
					BattleState.stop();
					return;
				}
				// slotItemIds gives the map for the chosen index; for example, taskIndex 3 yields
				// map 72, so the code travels there first and proceeds on a later call.
				int queuedState = slotItemIds[taskIndex];
				if (GameState.currentMapId != queuedState)
				{
					travelTo(queuedState, -2, -1, -1);
					return;
				}
				World.selectNpcMenu(5, (byte) 1, (byte) 0);
				// After menu 5 opens, every bag item of category 22 or 27 is used in bag order.
				for (int i = 0; i < chr.bagBoxes.length; ++i)
				{
					Post box = chr.bagBoxes[i];
					if (box == null)
					{
						continue;
					}
					if (box.item.category == 22 || box.item.category == 27)
					{
						ActionSender.getSender().useItem(box.slot);
					}
				}
				Delay.sleep(1000L);
				// If action slot 1 holds an item, its category is selected and the reply awaited
				// before the class menu choice.
				Post actionItem = chr.actions[1];
				if (actionItem != null)
				{
					ActionSender.getSender().selectItem(actionItem.item.category);
					DeviceCheck.awaitReply();
				}
				// Menu id and count come from taskIndex; for example, taskIndex 2 selects menu 9
				// with count byte 1, and taskIndex 3 selects menu 10 with count 0.
				World.selectNpcMenu(slotAltIds[taskIndex], (byte) 1, slotCountIds[taskIndex]);
				// Polls once a second until the item from slotBaseIds is in the bag; the loop has
				// no other exit.
				while (true)
				{
					Delay.sleep(1000L);
					if (Char.findBagItem(slotBaseIds[taskIndex]) != null)
					{
						break;
					}
				}
				// The aux item is used before the base item, and each is used only if present.
				Post auxItem = Char.findBagItem(slotAuxIds[taskIndex]);
				if (auxItem != null)
				{
					ActionSender.getSender().useItem(auxItem.slot);
				}
				Post baseItem = Char.findBagItem(slotBaseIds[taskIndex]);
				if (baseItem != null)
				{
					ActionSender.getSender().useItem(baseItem.slot);
				}
				Delay.sleep(1000L);
				World.selectNpcMenu(4, (byte) 0, (byte) 0);
				// After menu 4, each bag item of category below 10, category 16 or 17, or item id
				// 23 gets itemAction with its slot passed as both arguments.
				for (int i = 0; i < chr.bagBoxes.length; ++i)
				{
					Post box = chr.bagBoxes[i];
					if (box == null)
					{
						continue;
					}
					if (box.item.category < 10 || box.item.category == 16 || box.item.category == 17 || box.item.itemId == 23)
					{
						ActionSender.getSender().itemAction(box.slot, box.slot);
					}
				}
				ActionSender.getSender().closeMenu();
				DeviceCheck.isReady();
				return;
			}

			case 10:
			{
				// Modes 0, 1 and 2 open NPC menus 5, 6 and 7 on maps 28, 4 and 46; any other mode
				// reaches the break and does nothing.
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 28)
					{
						selectSlot(-1);
						openNpcMenu(5, 1);
						return;
					}
					else
					{
						travelTo(28, -1, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 1)
				{
					if (GameState.currentMapId == 4)
					{
						selectSlot(-1);
						openNpcMenu(6, 1);
						return;
					}
					else
					{
						travelTo(4, -1, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 2)
				{
					if (GameState.currentMapId == 46)
					{
						selectSlot(-1);
						openNpcMenu(7, 1);
						return;
					}
					else
					{
						travelTo(46, -1, -1, -1);
						return;
					}
				}
				break;
			}

			case 11:
			{
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 28)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(28, -1, -1, -1);
						return;
					}
				}
				if (chr.quest.mode == 1)
				{
					// A target message is sent with the label of every non-null char in
					// World.chars before the monster is checked.
					for (int i = 0; i < World.chars.size(); ++i)
					{
						Char friend = (Char) World.chars.elementAt(i);
						if (friend != null)
						{
							ActionSender.getSender().sendTarget(friend.label);
						}
					}
					// The old cursor is saved here because the branches below overwrite it.
					int startZone = cursor;
					World world = World.getInstance();
					Char monster = World.findChar(13);
					// If char 13 is absent or in state 15, cursor records the current zone and no
					// zone change is sent.
					if (monster == null || monster.state == 15)
					{
						cursor = GameState.zoneId;
						return;
					}
					// The camera moves only when the monster is more than 22 away on either axis.
					if (Math.abs(monster.posX - Char.getInstance().posX) > 22 ||
						Math.abs(monster.posY - Char.getInstance().posY) > 22)
					{
						Char.scrollCamera(monster.posX, monster.posY);
					}
					ActionSender.getSender().sendPosition();
					DeviceCheck.awaitReply();
					int bestZone = -1;
					// Brings an out-of-range cursor back into the zonePlayerCounts array: negative values go
					// to the last index, values past the end go to 0.
					if (startZone < 0)
					{
						startZone = world.zonePlayerCounts.length - 1;
					}
					else if (startZone >= world.zonePlayerCounts.length)
					{
						startZone = 0;
					}
					// For example, with counts {5, 19, 20, 12} and startZone 0, zones 1, 2 and 3
					// are visited: 19 wins and 20 is excluded; startZone itself is never examined,
					// and if no zone qualifies, bestZone stays -1 and is sent as is.
					int bestRank = 0;
					// pick the highest rank below 20, searching from the slot after the current one
					for (int zone = (startZone + 1) % world.zonePlayerCounts.length; zone != startZone; zone = (zone + 1) % world.zonePlayerCounts.length)
					{
						if (world.zonePlayerCounts[zone] < 20 && world.zonePlayerCounts[zone] > bestRank)
						{
							bestZone = zone;
							bestRank = world.zonePlayerCounts[zone];
						}
					}
					// Storing the chosen zone in cursor makes the next search begin just after it.
					cursor = bestZone;
					ActionSender.getSender().changeZone(bestZone, -1);
					GameState.startLoading();
					Delay.sleep(100L);
					return;
				}
				break;
			}

			case 12:
			{
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 3)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(3, -1, -1, -1);
						return;
					}
				}
				// inActionSlot is 1 when the item came from an action slot and 0 when it came from
				// the bag; only the former is targeted before upgrading.
				int inActionSlot = 0;
				int itemId = -1;
				Post fruit = null;
				if (chr.quest.mode == 1)
				{
					inActionSlot = 1;
					// The item id is picked by class id; class 0 gives 194 and class 2 gives 114.
					itemId = new int[] {194, 94, 114, 99, 109, 105, 119}[chr.classInfo.id];
					fruit = chr.actions[1];
					if (fruit == null)
					{
						inActionSlot = 0;
						fruit = Char.findBagItem(itemId);
					}
				}
				else if (chr.quest.mode == 2)
				{
					inActionSlot = 1;
					itemId = 174;
					fruit = chr.actions[9];
					if (fruit == null)
					{
						inActionSlot = 0;
						fruit = Char.findBagItem(174);
					}
				}
				else if (chr.quest.mode == 3)
				{
					inActionSlot = 1;
					// subType 1 selects 124; any other subType selects 125.
					itemId = chr.subType == 1 ? 124 : 125;
					fruit = chr.actions[8];
					if (fruit == null)
					{
						inActionSlot = 0;
						fruit = Char.findBagItem(itemId);
					}
				}
				// With no item found, map 4 is visited and itemId selected; modes above 3 leave
				// itemId at -1.
				if (fruit == null)
				{
					if (GameState.currentMapId == 4)
					{
						selectSlot(itemId);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(4, -1, -1, -1);
						return;
					}
				}
				int gemCost = 0;
				int moneyCost = 0;
				// The first matching cost check picks the tables; if none matches, both costs stay
				// 0 and the funds check below passes.
				if (fruit.usesEvenCosts())
				{
					gemCost = World.evenGemCosts[fruit.upgradeLevel] / 2;
					moneyCost = World.evenMoneyCosts[fruit.upgradeLevel];
				}
				else if (fruit.usesCategoryOneCosts())
				{
					gemCost = World.categoryOneGemCosts[fruit.upgradeLevel] / 2;
					moneyCost = World.categoryOneMoneyCosts[fruit.upgradeLevel];
				}
				else if (fruit.usesOddCosts())
				{
					gemCost = World.oddGemCosts[fruit.upgradeLevel] / 2;
					moneyCost = World.oddMoneyCosts[fruit.upgradeLevel];
				}
				// gemCost was halved and is shifted back here, so an odd cost loses one. For
				// example, a gem cost of 7 becomes 3 and then 6 in this comparison.
				if ((gemCost << 1) > Char.getGems() || (moneyCost << 1) > chr.money)
				{
					// Too few gems or too little money both lead to map 46, where slot 1 is
					// selected and the menu opened.
					if (GameState.currentMapId == 46)
					{
						selectSlot(1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(46, -1, -1, -1);
						return;
					}
				}
				// Upgrading happens only on map 22, so any other map triggers travel and this call
				// ends.
				if (GameState.currentMapId != 22)
				{
					travelTo(22, -2, -1, -1);
					return;
				}
				if (inActionSlot != 0)
				{
					ActionSender.getSender().sendTarget(fruit.item.category);
					DeviceCheck.awaitReply();
				}
				// savedFrame keeps the level before upgrading so a rise can be detected afterward.
				int savedFrame = fruit.upgradeLevel;
				World.selectNpcMenu(6, (byte) 0, (byte) 0);
				DeviceCheck.awaitReply();
				World.selected = fruit;
				boolean inFrame = true;
				// At most two rounds run, and the second runs only if the first left the level
				// unchanged.
				for (int attempt = 0; attempt < 2 && inFrame; ++attempt)
				{
					World.pendingItems = new Post[18];
					int currCount = 0;
					int gems = 0;
					// Moves matching bag boxes out of the bag into pendingItems, clearing each bag
					// slot, until the gems they are worth reach gemCost. More than 18 matches before
					// that point overflow the 18-slot array.
					for (int ii = 0; ii < chr.bagBoxes.length && gems < gemCost; ++ii)
					{
						Post box = chr.bagBoxes[ii];
						if (box != null && box.item.category == 26 && box.item.itemId <= 3)
						{
							chr.bagBoxes[ii] = null;
							World.pendingItems[currCount++] = box;
							// Each box adds evenGemCosts at its item id, which the filter above
							// limits to 3 or less.
							gems += World.evenGemCosts[box.item.itemId];
						}
					}
					// Resends every three seconds until pendingItems[0] becomes null, so the loop
					// waits on whatever clears that slot.
					do
					{
						Delay.sleep(3000L);
						ActionSender.getSender().sendUpgrade(fruit, World.pendingItems);
						DeviceCheck.awaitReply();
					} while (World.pendingItems[0] != null);
					inFrame = fruit.upgradeLevel == savedFrame;
				}
				World.selected = null;
				ActionSender.getSender().useItem(fruit.slot);
				// A raised level waits for a reply and returns; an unchanged level falls to the
				// break.
				if (fruit.upgradeLevel > savedFrame)
				{
					DeviceCheck.awaitReply();
					return;
				}
				break;
			}

			case 13:
			{
				Post fruit = chr.actions[1];
				// Before any quest mode runs, an item in action slot 1 below level 2 is upgraded
				// with the odd cost tables and sendSkillBatch, mirroring step 12.
				if (fruit != null && fruit.upgradeLevel < 2)
				{
					int gemCost = World.oddGemCosts[fruit.upgradeLevel] / 2;
					int moneyCost = World.oddMoneyCosts[fruit.upgradeLevel];
					if ((gemCost << 1) > Char.getGems() || (moneyCost << 1) > chr.money)
					{
						if (GameState.currentMapId == 4)
						{
							selectSlot(1);
							openNpcMenu(-1, 1);
							return;
						}
						else
						{
							travelTo(4, -1, -1, -1);
							return;
						}
					}
					if (GameState.currentMapId != 22)
					{
						travelTo(22, -2, -1, -1);
						return;
					}
					ActionSender.getSender().sendTarget(fruit.item.category);
					DeviceCheck.awaitReply();
					int savedFrame = fruit.upgradeLevel;
					World.selectNpcMenu(6, (byte) 0, (byte) 0);
					DeviceCheck.awaitReply();
					World.selected = fruit;
					boolean inFrame = true;
					for (int attempt = 0; attempt < 2 && inFrame; ++attempt)
					{
						World.pendingItems = new Post[18];
						int currCount = 0;
						int gems = 0;
						for (int ii = 0; ii < chr.bagBoxes.length && gems < gemCost; ++ii)
						{
							Post box = chr.bagBoxes[ii];
							if (box != null && box.item.category == 26 && box.item.itemId <= 3)
							{
								chr.bagBoxes[ii] = null;
								World.pendingItems[currCount++] = box;
								gems += World.evenGemCosts[box.item.itemId];
							}
						}
						do
						{
							Delay.sleep(3000L);
							ActionSender.getSender().sendSkillBatch(fruit, World.pendingItems, false);
							DeviceCheck.awaitReply();
						} while (World.pendingItems[0] != null);
						inFrame = fruit.upgradeLevel == savedFrame;
					}
					World.selected = null;
					ActionSender.getSender().useItem(fruit.slot);
					return;
				}
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 4)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(4, -1, -1, -1);
						return;
					}
				}
				// Mode 1 targets map 56, mode 2 map 0, and any mode above 2 map 73.
				int targetState = 0;
				if (chr.quest.mode == 1)
				{
					targetState = 56;
				}
				else if (chr.quest.mode == 2)
				{
					targetState = 0;
				}
				else
				{
					targetState = 73;
				}
				if (GameState.currentMapId != targetState)
				{
					// Off the target map, the character first goes to map state, then buys or uses
					// the task menu there.
					if (GameState.currentMapId != state)
					{
						super.travelTo(state, -2, -1, -1);
						return;
					}
					// Each missing unit of remaining costs 300 of money. For example, remaining 7
					// needs money of at least 900 to send a count of 3.
					if (World.remaining < 10 && chr.money >= 300 * (10 - World.remaining))
					{
						World.selectNpcMenu(3, (byte) 0, (byte) 0);
						ActionSender.getSender().buy(7, (byte) 1, 10 - World.remaining);
						DeviceCheck.awaitReply();
						return;
					}
					// Reached when remaining is already 10 or more, or money is short; the task
					// menu is used and loading starts.
					World.selectNpcMenu(task, (byte) 0, (byte) 0);
					ActionSender.getSender().menuCommand(task, (byte) 0);
					GameState.startLoading();
					return;
				}
				// Each potion is used only below half the maximum and only while hp is above 0;
				// the mp check also tests hp.
				if (chr.hp < chr.maxHp / 2 && chr.hp > 0)
				{
					chr.useBagItem(HP_POTION);
				}
				if (chr.mp < chr.maxMp / 2 && chr.hp > 0)
				{
					chr.useBagItem(MP_POTION);
				}
				if (World.chars.size() <= 0)
				{
					return;
				}
				// Only the first char in World.chars is attacked.
				Char monster = (Char) World.chars.elementAt(0);
				if (monster == null)
				{
					return;
				}
				TimedEffect skill = BaseTask.selectedSkill;
				if (TrigTables.abs(chr.posX - monster.posX) > skill.rangeX
					|| TrigTables.abs(chr.posY - monster.posY) > skill.rangeY)
				{
					// A monster at or past maxX scrolls the camera to maxX minus 50 instead of its
					// own x.
					int scrollX = monster.posX < GameState.maxX ? monster.posX : GameState.maxX - 50;
					Char.scrollCamera(scrollX, monster.posY);
				}
				// Both target lists are cleared so only this monster is sent in the attack.
				BaseTask.targets.removeAllElements();
				BaseTask.charTargets.removeAllElements();
				BaseTask.charTargets.addElement(monster);
				ActionSender.getSender().sendAttack(BaseTask.targets, BaseTask.charTargets, (byte) 1);
				// The cast animation replays only after the skill duration has passed since
				// startTime, which is then reset to now.
				if (System.currentTimeMillis() - skill.startTime >= skill.duration)
				{
					skill.startTime = System.currentTimeMillis();
					skill.flashing = true;
					chr.playCastAnimation(World.sprites[skill.template.skillId], 0);
				}
				return;
			}

			case 14:
			{
				// From level 15, the class's book from slotZoneIds is used if it is in the bag.
				if (chr.level >= 15)
				{
					Post book = Char.findBagItem(slotZoneIds[chr.classInfo.id]);
					if (book != null)
					{
						World.showMessage("Học sách kĩ năng");
						ActionSender.getSender().useItem(book.slot);
						Delay.sleep(1000L);
					}
				}
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 29)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(29, -1, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 1)
				{
					// Collecting happens only on map 29 in the zone stored in cursor; otherwise
					// travelTo moves there using cursor as the zone.
					if (GameState.currentMapId == 29 && cursor == GameState.zoneId)
					{
						// A negative range means no limit; otherwise squared distances are
						// compared, so range 10 gives 100 and an item at dx 6, dy 8 (100) is
						// rejected.
						int minDist = BattleState.range < 0 ? -1 : BattleState.range * BattleState.range;
						Sprite bestItem = null;
						for (int i = 0; i < World.groundItems.size(); ++i)
						{
							Sprite item = (Sprite) World.groundItems.elementAt(i);
							int dx = Math.abs(item.startX - chr.posX);
							int dy = Math.abs(item.startY - chr.posY);
							int dist = dx * dx + dy * dy;
							// Sprites already marked visible were queried before and are skipped.
							// bestItem is marked after its query, so each sprite is queried
							// only once.
							if (item.pickTried)
							{
								continue;
							}
							if (item.item.itemId != 212)
							{
								continue;
							}
							// Items are skipped when two or fewer bag slots are free and no item
							// 212 is already held.
							if (Char.countFreeBagSlots() <= 2 && !Char.hasBagItem(212))
							{
								continue;
							}
							if (minDist >= 0 && dist >= minDist)
							{
								continue;
							}
							minDist = dist;
							bestItem = item;
						}
						if (bestItem == null)
						{
							// With no candidate, cursor moves to the next zone, wrapping from 29
							// back to 0.
							cursor = (cursor + 1) % 30;
							return;
						}
						Char.scrollCamera(bestItem.x, bestItem.y);
						ActionSender.getSender().pickUp(bestItem.id);
						// Readiness is checked up to five times, stopping at the first success.
						for (int i = 0; i < 5; ++i)
						{
							if (DeviceCheck.isReady())
							{
								break;
							}
						}
						bestItem.pickTried = true;
						return;
					}
					else
					{
						travelTo(29, cursor, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 2)
				{
					if (GameState.currentMapId == 40)
					{
						// Unlike other branches, the menu opens before the slot is selected here.
						openNpcMenu(15, 1);
						selectSlot(213);
						return;
					}
					else
					{
						travelTo(40, -1, -1, -1);
						return;
					}
				}
				break;
			}

			case 15:
			{
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 8)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(8, -1, -1, -1);
						return;
					}
				}
				else if (GameState.currentMapId != state)
				{
					// Any mode other than 0 travels to map state, then uses the task menu, waits,
					// and resets every base task.
					super.travelTo(state, -2, -1, -1);
					return;
				}
				World.selectNpcMenu(task, (byte) 0, (byte) 0);
				DeviceCheck.awaitReply();
				BaseTask.resetAll();
				return;
			}

			case 16:
			{
				if (chr.level >= 20)
				{
					// From level 20, the class's book from tierSlotIds is used if it is in the
					// bag.
					Post book = Char.findBagItem(tierSlotIds[chr.classInfo.id]);
					if (book != null)
					{
						World.showMessage("Học sách kĩ năng");
						ActionSender.getSender().useItem(book.slot);
						Delay.sleep(1000L);
					}
				}
				if (chr.quest.mode == 0)
				{
					if (GameState.currentMapId == 8)
					{
						selectSlot(-1);
						openNpcMenu(-1, 1);
						return;
					}
					else
					{
						travelTo(8, -1, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 1)
				{
					if (GameState.currentMapId == 63)
					{
						selectSlot(-1);
						openNpcMenu(23, 1);
						return;
					}
					else
					{
						travelTo(63, -1, -1, -1);
						return;
					}
				}
				else if (chr.quest.mode == 2)
				{
					if (GameState.currentMapId == 47)
					{
						selectSlot(-1);
						openNpcMenu(24, 1);
						return;
					}
					else
					{
						travelTo(47, -1, -1, -1);
					}
				}
				// Modes above 2 do nothing in this step.
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Returns a fixed label for this handler.
	 */
	public String toString()
	{
		return "Auto Nhiệm Vụ 20";
	}

	/**
	 * Fixed at construction and used only as the index into the slot tables in step 9.
	 */
	private int taskIndex;
	/**
	 * Indexed by class id in step 16; class 0 maps to -1.
	 */
	private static final int[] tierSlotIds  = {-1, 42, 51, 60, 69, 78, 87};
	/**
	 * Indexed by class id in step 14 to find the level 15 book.
	 */
	private static final int[] slotZoneIds  = {-1, 41, 50, 59, 68, 77, 86};
	/**
	 * This table and the four below are indexed by taskIndex in step 9, so each holds seven
	 * entries, with index 0 unused there.
	 */
	private static final int[] slotAuxIds   = {-1, 40, 49, 58, 67, 76, 85};
	private static final int[] slotBaseIds  = {0, 94, 114, 99, 109, 105, 119};
	private static final int[] slotAltIds   = {0, 9, 9, 10, 10, 11, 11};
	private static final int[] slotCountIds = {0, 0, 1, 0, 1, 0, 1};
	private static final int[] slotItemIds  = {0, 1, 1, 72, 72, 27, 27};

}
