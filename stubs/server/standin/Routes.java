package standin;

/** Registers every module of server paths that the stand-in serves. */
final class Routes {
    private Routes() {
    }

    static void registerAll(Backend backend) {
        backend.add(new SettingApi(backend));
        backend.add(new UserApi(backend));
        backend.add(new RongTokenApi(backend));
        backend.add(new WeChatApi(backend));
        backend.add(new FriendApi(backend));
        backend.add(new MessageApi(backend));
        backend.add(new DiaryApi(backend));
        backend.add(new IntegralApi(backend));
        backend.add(new DreamApi(backend));
        backend.add(new TeamApi(backend));
        backend.add(new PayApi(backend));
        backend.add(new GoodsApi(backend));
    }
}
