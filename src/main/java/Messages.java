/**
 * The UI string table for the chosen language: 0 Vietnamese, 1 English, the two rows that
 * LanguageMenu offers. load() fills every label for languageIndex.
 */
public final class Messages {
    /**
     * Selects the column that pick returns: 0 gives the Vietnamese text and any other value gives
     * English. It must be set before load(), and changing it later alters no label until load()
     * runs again.
     */
    public static int languageIndex;

    public static String languageTitle;
    public static String[] languageNames;
    public static String selectLabel;
    public static String exitLabel;
    public static String SEND_LABEL;
    public static String CLOSE_LABEL;
    public static String deleteLabel;
    public static String BACK_LABEL;
    /**
     * Holds the same text as SEND_LABEL, because load() copies it from that field.
     */
    public static String SEND_COMMAND;
    public static String nextLabel;
    public static String waitText;
    public static String serverLabel;
    public static String loginLabel;
    public static String zoneLabel;
    public static String attackLabel;
    public static String noTarget;
    public static String loginPrompt;
    public static String accountLabel;
    public static String passwordLabel;
    /**
     * Two entries: the name caption, then the level caption.
     */
    public static String[] attrNames;
    public static String createLabel;
    public static String backLabel;
    public static String nameCaption;
    public static String enteringGameText;
    public static String[] genderNames;
    public static String[] fieldNames;
    /**
     * Filled by load() as two rows of four. Both rows hold the same texts, so the row index does
     * not change the label shown.
     */
    public static String[][] optionNames;
    public static String connectionFailed;
    public static String connectionLost;
    public static String noTime;
    /**
     * The time words, singular-free: each holds only the unit name, and the number is put beside
     * it elsewhere.
     */
    public static String months;
    public static String weeks;
    public static String days;
    public static String hours;
    public static String minutes;
    // Labels over a mob by its rank (1 to 3); entry 0 is unused.
    public static String[] flagLabels;
    // The chat tabs: each table holds the tab's label, then the lines it starts with.
    public static String[] firstTabTexts;
    public static String[] secondTabTexts;
    public static String[] thirdTabTexts;
    public static String[] fourthTabTexts;
    public static String newTabNotice;
    // The in-game menu and the chat window.
    public static String menuLabel;
    public static String chatLabel;
    public static String privateLabel;
    public static String messageButtonLabel;
    public static String namePrompt;
    // The bag and the party.
    public static String bagLabel;
    public static String useLabel;
    public static String useAllLabel;
    public static String upgradeLabel;
    public static String moneyLabel;
    public static String inviteLabel;
    public static String partyLabel;
    public static String autoLabel;
    public static String stopLabel;
    public static String namesLabel;
    public static String addLabel;
    public static String clearLabel;
    public static String fightOnLabel;
    public static String fightOffLabel;
    public static String reloginOnLabel;
    public static String reloginOffLabel;
    public static String hopLabel;
    public static String loopLabel;
    // The words of LineFormatter's line types (0 to 6); what the types stand for is not in the
    // tree, so they stay empty.
    public static String[] LINE_NAMES = { "", "", "", "", "", "", "" };

    /**
     * Assigns each label from the current languageIndex. The order matters where one field copies
     * another: a copy placed before its source would read null on the first call, or the previous
     * language's text on a later call. LINE_NAMES is not touched here, so it keeps its empty texts
     * in either language.
     */
    public static void load() {
        languageTitle = pick("Ngôn ngữ", "Language");
        languageNames = new String[] { "Tiếng Việt", "English" };
        selectLabel = pick("Chọn", "Select");
        exitLabel = pick("Thoát", "Exit");
        SEND_LABEL = pick("Gửi", "Send");
        CLOSE_LABEL = pick("Đóng", "Close");
        deleteLabel = pick("Xóa", "Delete");
        BACK_LABEL = pick("Trở về", "Back");
        // Must follow SEND_LABEL, so the command text matches the label in the chosen language.
        SEND_COMMAND = SEND_LABEL;
        nextLabel = pick("Tiếp", "Next");
        waitText = pick("Xin chờ...", "Please wait...");
        serverLabel = pick("Máy chủ", "Server");
        loginLabel = pick("Đăng nhập", "Login");
        zoneLabel = pick("Khu", "Zone");
        attackLabel = pick("Đánh", "Attack");
        noTarget = pick("Không có mục tiêu", "No target");
        loginPrompt = pick("Nhập tài khoản và mật khẩu.", "Enter your account and password.");
        accountLabel = pick("Tài khoản", "Account");
        passwordLabel = pick("Mật khẩu", "Password");
        attrNames = new String[] { pick("Tên", "Name"), pick("Cấp", "Level") };
        createLabel = pick("Tạo", "Create");
        // Copies BACK_LABEL, which was set above, so both back texts are the same string.
        backLabel = BACK_LABEL;
        nameCaption = pick("Tên", "Name");
        enteringGameText = pick("Đang vào game...", "Entering the game...");
        genderNames = new String[] { pick("Nam", "Male"), pick("Nữ", "Female") };
        // The first field name reuses nameCaption from the line above, so the name field and the
        // name caption always read alike.
        fieldNames = new String[] { nameCaption, pick("Giới tính", "Gender"), pick("Kiểu tóc", "Hair") };
        optionNames = new String[2][4];
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 4; i++) {
                // The number is counted from 1, so i = 0 gives "Style 1" in English and "Kiểu 1"
                // in Vietnamese, and i = 3 gives "Style 4".
                optionNames[row][i] = pick("Kiểu ", "Style ") + (i + 1);
            }
        }
        connectionFailed = pick("Không kết nối được máy chủ.", "Could not connect to the server.");
        connectionLost = pick("Mất kết nối với máy chủ.", "The connection to the server was lost.");
        noTime = pick("Vừa xong", "Just now");
        months = pick("tháng", "months");
        weeks = pick("tuần", "weeks");
        days = pick("ngày", "days");
        hours = pick("giờ", "hours");
        minutes = pick("phút", "minutes");
        // Index 0 is an empty string, so a lookup by a rank of 0 still returns a text and draws
        // nothing visible.
        flagLabels = new String[] { "", pick("Tinh anh", "Elite"), pick("Thủ lĩnh", "Leader"), pick("Trùm", "Boss") };
        firstTabTexts = new String[] { pick("Chung", "Public"), pick("Mọi người trong bản đồ đều thấy.", "Everyone on the map sees this.") };
        secondTabTexts = new String[] { pick("Nhóm", "Party"), pick("Tin của nhóm.", "Party talk.") };
        // Four entries: the tab label, then three help lines naming the keys 4 and 6, 2 and 8, and
        // the middle key.
        thirdTabTexts = new String[] { pick("Trợ giúp", "Help"), pick("4 và 6 đổi thẻ.", "4 and 6 switch tabs."), pick("2 và 8 cuộn.", "2 and 8 scroll."),
                pick("Phím giữa mở thẻ riêng.", "The middle key opens a private tab.") };
        fourthTabTexts = new String[] { pick("Hệ thống", "System"), pick("Tin của hệ thống.", "System notices.") };
        newTabNotice = pick("Nói chuyện riêng.", "Private talk.");
        menuLabel = pick("Menu", "Menu");
        chatLabel = pick("Trò chuyện", "Chat");
        privateLabel = pick("Riêng", "Private");
        // Reuses CLOSE_LABEL, so the message button shows the same word as the close soft key.
        messageButtonLabel = CLOSE_LABEL;
        namePrompt = pick("Nói riêng với ai?", "Talk privately to whom?");
        bagLabel = pick("Hành trang", "Bag");
        useLabel = pick("Dùng", "Use");
        useAllLabel = pick("Dùng hết", "Use all");
        upgradeLabel = pick("Nâng cấp", "Upgrade");
        moneyLabel = pick("Tiền, ngọc", "Money, gems");
        inviteLabel = pick("Mời vào nhóm", "Invite to party");
        partyLabel = pick("Nhóm", "Party");
        autoLabel = pick("Tự động", "Auto-play");
        stopLabel = pick("Dừng", "Stop");
        namesLabel = pick("Danh sách tên", "Name list");
        addLabel = pick("Thêm tên", "Add a name");
        clearLabel = pick("Xóa hết", "Clear");
        fightOnLabel = pick("Đánh: bật", "Fighting: on");
        fightOffLabel = pick("Đánh: tắt", "Fighting: off");
        reloginOnLabel = pick("Tự đăng nhập lại: bật", "Auto-relogin: on");
        reloginOffLabel = pick("Tự đăng nhập lại: tắt", "Auto-relogin: off");
        hopLabel = pick("Dò boss", "Boss zone hop");
        // Both languages give the same text, so this label does not change when the language
        // switches.
        loopLabel = pick("Auto Okaza", "Auto Okaza");
    }

    /**
     * Only an index of exactly 0 gives the first argument. With languageIndex 1, pick("Chọn",
     * "Select") returns "Select"; any other non-zero value also falls to English. GameMidlet
     * clamps a negative stored byte up to 0, so that case also yields Vietnamese.
     */
    private static String pick(String vietnamese, String english) {
        return languageIndex == 0 ? vietnamese : english;
    }
}
