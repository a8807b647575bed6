package card.search;

import com.landicorp.android.eptapi.card.RFDriver;

import app.emv.flow.PbocEngineImpl;
import emv.reader.state.CardData;

/**
 * The engine's card search callback: passes each reader result on under the engine's names and
 * keeps the engine, which the search timeout reports to.
 */
public abstract class SearchListener implements CardSearchManager.SearchCallback {

    public final PbocEngineImpl engine;

    public SearchListener(PbocEngineImpl engine) {
        this.engine = engine;
    }

    public abstract void onMagCardFail(int error, String message);

    public abstract void onIcCardFail(int error, String message);

    public abstract void onRfCardFail(int error, String message);

    public abstract void onCardSwiped(CardData cardData);

    public abstract void onCardPowerUp(int protocol, byte[] atr);

    public abstract void onCardActivate(RFDriver driver);

    @Override
    public final void onMagFail(int code, String msg) {
        onMagCardFail(code, msg);
    }

    @Override
    public final void onCardFail(int code, String msg) {
        onIcCardFail(code, msg);
    }

    @Override
    public final void onRfFail(int code, String msg) {
        onRfCardFail(code, msg);
    }

    @Override
    public final void onCardSuccess(CardData cardData) {
        onCardSwiped(cardData);
    }

    @Override
    public final void onRawData(int cardType, byte[] atr) {
        onCardPowerUp(cardType, atr);
    }

    @Override
    public final void onRfActivated(RFDriver driver) {
        onCardActivate(driver);
    }
}
