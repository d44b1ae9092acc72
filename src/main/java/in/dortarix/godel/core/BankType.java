package in.dortarix.godel.core;

public enum BankType {
    /**
     * Declaration order fixes ordinal(); reordering changes those values.
     */
    KOTAK, CITI, ICICIDC, ICICICC, HDFC, SCB, HSBC, ICICINB, SBINB, CITINB, KOTAKNB;

    private BankType() {
    }
}
