package com.telvinex.traviankingdoms.proto.apprating;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class AppRatingStore extends
        GeneratedMessageLite<AppRatingStore, AppRatingStore.Builder> implements
        MessageLiteOrBuilder {
    private AppRatingStore() {
        showedDialog_ = emptyLongList();
        showedPrompt_ = emptyLongList();
        sentFeedback_ = emptyProtobufList();
        showedDialogAction_ = emptyProtobufList();
    }
    public static final class AppRatingAction extends
            GeneratedMessageLite<AppRatingAction, AppRatingAction.Builder>
            implements MessageLiteOrBuilder {
        private AppRatingAction() {
        }
        public static final class Builder extends
                GeneratedMessageLite.Builder<AppRatingAction, AppRatingAction.Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public AppRatingAction.Builder setDate(long date) {
                copyOnWrite();
                instance.setDate(date);
                return this;
            }

            public AppRatingAction.Builder setRelease(int release) {
                copyOnWrite();
                instance.setRelease(release);
                return this;
            }
        }

        private static volatile Parser<AppRatingAction> PARSER;
        private static final AppRatingAction DEFAULT_INSTANCE;

        public static final int DATE_FIELD_NUMBER = 1;
        private long date_;
        public static final int RELEASE_FIELD_NUMBER = 2;
        private int release_;

        public static AppRatingAction.Builder newBuilder() {
            return (AppRatingAction.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        private void setDate(long date_) {
            this.date_ = date_;
        }

        private void setRelease(int release_) {
            this.release_ = release_;
        }

        public long getDate() {
            return date_;
        }

        public int getRelease() {
            return release_;
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppRatingAction();
                case NEW_BUILDER:
                    return new AppRatingAction.Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects =
                            new Object[]{"date_", "release_"};
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000"
                                    + "\u0000\u0001\u0002\u0002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE,
                            info, objects);
                }
                case GET_DEFAULT_INSTANCE:  {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppRatingAction> parser =
                            PARSER;
                    if (parser == null) {
                        synchronized (AppRatingAction.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppRatingAction();
            registerDefaultInstance(AppRatingAction.class,
                    DEFAULT_INSTANCE);
        }

    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<AppRatingStore, AppRatingStore.Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public AppRatingStore.Builder addAllShowedDialogAction(Iterable values) {
            copyOnWrite();
            instance.addAllShowedDialogAction(values);
            return this;
        }

        public AppRatingStore.Builder addShowedDialogAction(AppRatingAction action) {
            copyOnWrite();
            instance.addShowedDialogAction(action);
            return this;
        }

        public AppRatingStore.Builder addShowedPrompt(long value) {
            copyOnWrite();
            instance.addShowedPrompt(value);
            return this;
        }

        public AppRatingStore.Builder clearSentFeedback() {
            copyOnWrite();
            instance.clearSentFeedback();
            return this;
        }

        public AppRatingStore.Builder clearShowedDialog() {
            copyOnWrite();
            instance.clearShowedDialog();
            return this;
        }

        public AppRatingStore.Builder setPlaygroundFirstTime(long value) {
            copyOnWrite();
            instance.setPlaygroundFirstTime(value);
            return this;
        }
    }

    private static volatile Parser<AppRatingStore> PARSER;
    private static final AppRatingStore DEFAULT_INSTANCE;

    public static final int PLAYGROUND_FIRST_TIME_FIELD_NUMBER = 1;
    private long playgroundFirstTime_;
    public static final int SHOWED_DIALOG_FIELD_NUMBER = 2;
    private Internal.LongList showedDialog_;
    private int showedDialogMemoizedSerializedSize = -1;

    public static final int SHOWED_PROMPT_FIELD_NUMBER = 3;
    private Internal.LongList showedPrompt_;
    private int showedPromptMemoizedSerializedSize = -1;

    public static final int SENT_FEEDBACK_FIELD_NUMBER = 4;
    private Internal.ProtobufList<AppRatingAction> sentFeedback_;

    public static final int SHOWED_DIALOG_ACTION_FIELD_NUMBER = 5;
    private Internal.ProtobufList<AppRatingAction> showedDialogAction_;

    private void addAllShowedDialogAction(Iterable values) {
        ensureShowedDialogActionIsMutable();
        AbstractMessageLite.addAll(values, showedDialogAction_);
    }

    private void addShowedDialogAction(AppRatingAction action) {
        // Rejects null actions
        action.getClass();
        ensureShowedDialogActionIsMutable();
        showedDialogAction_.add(action);
    }

    private void addShowedPrompt(long value) {
        ensureShowedPromptIsMutable();
        showedPrompt_.addLong(value);
    }

    private void clearSentFeedback() {
        sentFeedback_ = emptyProtobufList();
    }

    private void clearShowedDialog() {
        showedDialog_ = emptyLongList();
    }

    private void ensureShowedDialogActionIsMutable() {
        Internal.ProtobufList<AppRatingAction> showedDialogAction_ = this.showedDialogAction_;
        if (!showedDialogAction_.isModifiable()) {
            this.showedDialogAction_ = mutableCopy(showedDialogAction_);
        }
    }

    private void ensureShowedPromptIsMutable() {
        Internal.LongList showedPrompt_ = this.showedPrompt_;
        if (!showedPrompt_.isModifiable()) {
            this.showedPrompt_ = mutableCopy(showedPrompt_);
        }
    }

    private void setPlaygroundFirstTime(long playgroundFirstTime_) {
        this.playgroundFirstTime_ = playgroundFirstTime_;
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppRatingStore();
            case NEW_BUILDER:
                return new AppRatingStore.Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects =
                        new Object[]{"playgroundFirstTime_",
                                "showedDialog_",
                                "showedPrompt_", "sentFeedback_",
                                AppRatingAction.class, "showedDialogAction_",
                                AppRatingAction.class};
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0004\u0000\u0001"
                                + "\u0002\u0002%\u0003%\u0004\u001b\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info, objects);
            }
            case GET_DEFAULT_INSTANCE:  {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AppRatingStore> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (AppRatingStore.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static AppRatingStore parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static AppRatingStore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new AppRatingStore();
        registerDefaultInstance(AppRatingStore.class,
                DEFAULT_INSTANCE);
    }

    public long getPlaygroundFirstTime() {
        return playgroundFirstTime_;
    }

    public List getShowedDialogList() {
        return showedDialog_;
    }

    public List getShowedPromptList() {
        return showedPrompt_;
    }

    public List getSentFeedbackList() {
        return sentFeedback_;
    }

    public List getShowedDialogActionList() {
        return showedDialogAction_;
    }

}
