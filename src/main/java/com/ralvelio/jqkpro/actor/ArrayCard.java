/*
 * Keeps a pool of Card actors in cards and shows the first size of them as the row: fill assigns
 * ids and attaches or detaches pool cards, layout places the attached ones, and chosen records
 * which cards are raised. Most public methods refill or resize the row and then lay it out, either
 * snapping cards into place or animating them in from a start point. onfireCard also moves played
 * cards into the current CasinoStage's table rows.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

import java.util.ArrayList;

/**
 * A row of cards laid left to right over at most width pixels. The first maxCard Card actors
 * exist from construction on and are reused by every setArrCard, so listeners put on them stay.
 * A touchable type-0 row lets the player raise cards to choose them.
 */
public class ArrayCard extends Group {
    private final MainGame game;
    private final ArrayList<Card> cards = new ArrayList<Card>();
    /**
     * Holds Card objects rather than ids or indexes, so a choice follows the actor; fill,
     * reAddAllCard, reSet and removeAllCard clear it.
     */
    private final ArrayList<Card> chosen = new ArrayList<Card>();
    private final int maxCard;
    private final boolean touchable;
    private int type, width, size;
    private boolean small, stack, isAllMo;

    public ArrayCard(int type, int width, boolean small, int maxCard, boolean b5, boolean touchable,
            MainGame game) {
        this.type = type;
        this.width = width;
        this.small = small;
        this.maxCard = maxCard;
        this.touchable = touchable;
        this.game = game;
        setTouchable(touchable ? Touchable.childrenOnly : Touchable.disabled);
        ensure(maxCard);
    }

    private float scale() {
        return small ? 0.5f : 1f;
    }

    private void ensure(int n) {
        while (cards.size() < n) {
            final Card card = new Card();
            card.setScale(scale());
            card.setMo(isAllMo);
            if (touchable && type == 0) {
                card.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Clicks on pooled cards past size, on hidden cards, or while BaseInfo's
                        // isView is set are ignored. Otherwise the card toggles in chosen and
                        // slides to cardY's height: 20% of the scaled Card._H() when chosen, 0
                        // otherwise.
                        if (cards.indexOf(card) < size && card.isVisible() && !BaseInfo.gI().isView) {
                            if (chosen.contains(card)) {
                                chosen.remove(card);
                            } else {
                                chosen.add(card);
                            }
                            card.clearActions();
                            card.addAction(Actions.moveTo(card.getX(), cardY(card), 0.1f));
                        }
                    }
                });
            }
            cards.add(card);
        }
    }

    /**
     * No gap for 0 or 1 card; otherwise the gap that makes the last card end at width, capped at w
     * + 3. With w 60 and width 300, 5 cards give min(63, 240 / 4) = 60, 3 cards give 63, and a
     * stacked row caps both at 12.
     */
    private float spacing(int n) {
        float w = Card._W() * scale();
        if (n <= 1) {
            return 0;
        }
        float s = Math.min(w + 3, (width - w) / (n - 1));
        return stack ? Math.min(s, w * 0.2f) : s;
    }

    private float cardY(Card card) {
        return chosen.contains(card) ? Card._H() * scale() * 0.2f : 0;
    }

    /**
     * With from null, cards snap to their slots and keep any raised height. Otherwise each card
     * starts at from and slides to y 0, staggered by 0.05 s per index, so card 4 leaves 0.2 s
     * after card 0.
     */
    private void layout(Vector2 from, boolean flip) {
        float s = spacing(size);
        for (int i = 0; i < size; i++) {
            final Card card = cards.get(i);
            float x = i * s;
            card.clearActions();
            if (from == null) {
                card.setPosition(x, cardY(card));
                continue;
            }
            card.setPosition(from.x, from.y);
            // The card carries id 52 while flying, and its real id is put back when the X scale
            // reaches 0 midway through the turn, so the change is not seen.
            if (flip) {
                final int id = card.getId();
                card.setId(52);
                card.addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.moveTo(x, 0, 0.3f),
                        Actions.scaleTo(0, scale(), 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                card.setId(id);
                            }
                        }), Actions.scaleTo(scale(), scale(), 0.1f)));
            } else {
                card.addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.moveTo(x, 0, 0.3f)));
            }
        }
        if (from != null && size > 0) {
            BaseInfo.gI().startchiabaiAudio();
        }
    }

    private Vector2 tableCentre() {
        // A fixed stage point, offset by half the scaled Card._W() and Card._H(), converted into
        // this group's coordinates so cards start from the same stage point wherever the row sits.
        return stageToLocalCoordinates(new Vector2(480 - Card._W() * scale() / 2, 270 - Card._H() * scale() / 2));
    }

    private void fill(int[] ids, boolean stack) {
        this.stack = stack;
        chosen.clear();
        // ensure runs before size is set, so every index below size has a card; pool cards past
        // the new size are detached but kept.
        ensure(ids.length);
        size = ids.length;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.clearActions();
            if (i < size) {
                card.setId(ids[i]);
                card.setVisible(true);
                card.setScale(scale());
                card.setMo(isAllMo);
                addActor(card);
            } else {
                card.remove();
            }
        }
    }

    public void setArrCard(int[] ids) {
        setArrCard(ids, false, false, false);
    }

    /**
     * deal: cards fly in from the table centre; stack: backs of another player, packed tight; flip:
     * cards travel face down and turn over on arrival.
     */
    public void setArrCard(int[] ids, boolean deal, boolean stack, boolean flip) {
        fill(ids, stack);
        layout(deal ? tableCentre() : null, deal && flip);
    }

    /**
     * Laying out the whole row first gives the new card its slot x; the card is then moved back to
     * the centre point and slides to that slot. The other cards snap into place, because
     * layout(null) clears their actions.
     */
    public void addCard(int id) {
        ensure(size + 1);
        Card card = cards.get(size);
        card.clearActions();
        card.setId(id);
        card.setVisible(true);
        card.setScale(scale());
        card.setMo(isAllMo);
        addActor(card);
        size++;
        layout(null, false);
        Vector2 from = tableCentre();
        float x = card.getX();
        card.setPosition(from.x, from.y);
        card.addAction(Actions.moveTo(x, 0, 0.3f));
        BaseInfo.gI().startchiabaiAudio();
    }

    public int[] getArrCardAll() {
        int[] ids = new int[size];
        for (int i = 0; i < size; i++) {
            ids[i] = cards.get(i).getId();
        }
        return ids;
    }

    public int[] getArrayCardAllTrue() {
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (cards.get(i).isVisible()) {
                n++;
            }
        }
        int[] ids = new int[n];
        n = 0;
        for (int i = 0; i < size; i++) {
            if (cards.get(i).isVisible()) {
                ids[n++] = cards.get(i).getId();
            }
        }
        return ids;
    }

    public int[] getArrCardChoose() {
        // Returns null, not an empty array, when nothing is chosen. Ids come out in row order, not
        // in the order they were clicked.
        if (chosen.isEmpty()) {
            return null;
        }
        int[] ids = new int[chosen.size()];
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (chosen.contains(cards.get(i))) {
                ids[n++] = cards.get(i).getId();
            }
        }
        return ids;
    }

    public Card getCardbyPos(int pos) {
        // Grows the pool when pos is past its end, so any non-negative pos returns a card, but a
        // card at or past size is not attached or laid out.
        ensure(pos + 1);
        return cards.get(pos);
    }

    public int getSize() {
        return size;
    }

    public int getSizeArrayCard() {
        return maxCard;
    }

    /**
     * Takes the fired cards out of this hand (a hand of backs just loses as many) and lays them on
     * the current table: the last play moves to the dimmed upper row.
     */
    public void onfireCard(int[] fired) {
        int[] all = getArrCardAll();
        boolean[] gone = new boolean[all.length];
        int left = all.length;
        for (int id : fired) {
            for (int i = 0; i < all.length; i++) {
                if (!gone[i] && all[i] == id) {
                    gone[i] = true;
                    left--;
                    break;
                }
            }
        }
        // When no id matched, the last fired.length cards go instead; for example, 10 cards with 3
        // fired keep the first 7, and firing more cards than the hand holds empties it.
        if (left == all.length) {
            left = Math.max(0, all.length - fired.length);
            for (int i = left; i < all.length; i++) {
                gone[i] = true;
            }
        }
        int[] rest = new int[left];
        for (int i = 0, n = 0; i < all.length; i++) {
            if (!gone[i]) {
                rest[n++] = all[i];
            }
        }
        Vector2 from = localToStageCoordinates(new Vector2(0, 0));
        fill(rest, stack);
        layout(null, false);

        CasinoStage casino = game.mainScreen == null ? null : game.mainScreen.curentCasino;
        if (casino == null) {
            return;
        }
        casino.tableArrCard = fired;
        // Only when both table rows exist: the previous play in tableArrCard2 is copied to
        // tableArrCard1 without animation, then the fired ids are laid into tableArrCard2, sliding
        // from this row's stage position.
        if (casino.tableArrCard1 != null && casino.tableArrCard2 != null) {
            casino.tableArrCard1.setArrCard(casino.tableArrCard2.getArrCardAll());
            casino.tableArrCard2.fill(fired, false);
            casino.tableArrCard2.layout(casino.tableArrCard2.stageToLocalCoordinates(from), false);
        }
    }

    public void reAddAllCard() {
        chosen.clear();
        for (int i = 0; i < size; i++) {
            Card card = cards.get(i);
            card.clearActions();
            card.setVisible(true);
            card.setScale(scale());
            addActor(card);
        }
        layout(null, false);
    }

    public void reSet() {
        chosen.clear();
        isAllMo = false;
        for (Card card : cards) {
            card.clearActions();
            card.setVisible(true);
            card.setScale(scale());
            card.setMo(false);
        }
        layout(null, false);
    }

    public void removeAllCard() {
        chosen.clear();
        size = 0;
        for (Card card : cards) {
            card.clearActions();
            card.remove();
        }
    }

    public void setAllMo(boolean isMo) {
        isAllMo = isMo;
        for (Card card : cards) {
            card.setMo(isMo);
        }
    }

    public void setTypeCard(int type, int width, boolean small) {
        this.type = type;
        this.width = width;
        this.small = small;
        for (Card card : cards) {
            card.setScale(scale());
        }
        layout(null, false);
    }
}
